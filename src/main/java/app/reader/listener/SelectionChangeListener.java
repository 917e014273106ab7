package app.reader.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reader.offset.animation.LayerChangeListener;
import app.reader.page.layout.PageItem;
import app.reader.page.layout2.TextPage;
import app.text.layout.line.Line;

/**
 * Chapter events fire before turnListener, the reverse of ChangeDispatcher's order. Chapter checks
 * only run when both items are TextPages.
 */
public final class SelectionChangeListener implements LayerChangeListener {
    public PositionListener chapterListener;
    public LayerChangeListener turnListener;

    @Override
    public void onSelected(@NonNull PageItem layer, @Nullable PageItem selected) {
        if (layer instanceof TextPage && selected instanceof TextPage) {
            TextPage layer2 = (TextPage) layer;
            TextPage selected2 = (TextPage) selected;
            Line line = selected2 == null ? null : selected2.getEndPosition().getTextContent();
            Line line2 = layer2.getEndPosition().getTextContent();
            // Selecting a page on another line reports leaving the current page's line.
            if (this.chapterListener != null && (line == null || !line.equals(line2))) {
                this.chapterListener.onChapterLeft(line2);
            }
        }

        if (this.turnListener != null) {
            this.turnListener.onSelected(layer, selected);
        }
    }

    @Override
    public void onDeselected(@NonNull PageItem layer, @Nullable PageItem selected) {
        if (layer instanceof TextPage && selected instanceof TextPage) {
            TextPage layer2 = (TextPage) layer;
            TextPage selected2 = (TextPage) selected;
            Line line = selected2 == null ? null : selected2.getEndPosition().getTextContent();
            Line line2 = layer2.getEndPosition().getTextContent();
            // Deselecting reports entering the current page's line under the same line check.
            if (this.chapterListener != null && (line == null || !line.equals(line2))) {
                this.chapterListener.onChapterEntered(line2);
            }
        }

        if (this.turnListener != null) {
            this.turnListener.onDeselected(layer, selected);
        }
    }

    public SelectionChangeListener setChapterListener(PositionListener chapterListener) {
        this.chapterListener = chapterListener;
        return this;
    }

    public SelectionChangeListener setTurnListener(LayerChangeListener turnListener) {
        this.turnListener = turnListener;
        return this;
    }

}
