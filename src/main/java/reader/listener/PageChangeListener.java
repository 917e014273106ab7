/*
 * Forwards layer selection changes to the PageView taken from the ReaderContext. A selected item
 * is rendered with false, and a deselected item with true.
 */
package reader.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reader.offset.animation.LayerChangeListener;
import app.reader.page.layout.PageItem;
import app.session.ReaderContext;
import reader.view.PageView;

public class PageChangeListener implements LayerChangeListener {

    public PageView view;
    public ReaderContext readerContext;

    public PageChangeListener(ReaderContext readerContext) {
        super();
        this.readerContext = readerContext;
        // Looked up once here; if the context later holds a different component, this listener
        // does not see it.
        this.view = readerContext.getComponent(PageView.class);
    }

    @Override
    public void onSelected(@NonNull PageItem newItem, @Nullable PageItem oldItem) {
        view.renderPage(newItem, false);
    }

    @Override
    public void onDeselected(@NonNull PageItem newItem, @Nullable PageItem oldItem) {
        // Renders newItem, not oldItem, with the flag set to true.
        view.renderPage(newItem, true);
    }
}
