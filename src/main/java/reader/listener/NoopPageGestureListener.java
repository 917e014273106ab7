/*
 * DrawCallback that draws nothing: the begin, rectangle and selection callbacks are empty, and the
 * constructor discards its ReaderContext.
 */
package reader.listener;

import app.reader.paragraph.DrawCallback;
import app.session.ReaderContext;
import app.ui.node.LayoutNode;
import com.selbevia.refactor.midureader.ui.page.TextWordPosition;

/**
 * 空回调
 */
public class NoopPageGestureListener implements DrawCallback {

    public NoopPageGestureListener(ReaderContext readerContext) {
        super();
    }

    @Override
    public void onDrawBegin() {

    }

    @Override
    public void drawRect(float startX, float startY, float endX, float endY) {

    }

    /**
     * The selection bounds are ignored, so this callback draws no selection highlight.
     */
    @Override
    public void drawSelection(TextWordPosition textStart, TextWordPosition textEnd, LayoutNode start, LayoutNode end) {

    }

}
