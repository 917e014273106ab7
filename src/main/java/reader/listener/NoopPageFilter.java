/*
 * ClickHandler that never consumes a click: handleClick always returns false and ignores its
 * arguments and the ReaderContext.
 */
package reader.listener;

import app.session.ReaderContext;
import app.text.layout.element.TextElement;
import app.ui.node.ClickHandler;
import app.ui.node.DataNode;

/**
 * 空回调
 */
public class NoopPageFilter implements ClickHandler {

    public NoopPageFilter(ReaderContext readerContext) {
    }

    @Override
    public boolean handleClick(DataNode textWord, TextElement position) {

        return false;
    }
}
