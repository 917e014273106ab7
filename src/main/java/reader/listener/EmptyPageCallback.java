/*
 * NodeListener with no behavior: attaching and detaching a DataNode are ignored, and so is the
 * ReaderContext.
 */
package reader.listener;

import app.session.ReaderContext;
import app.ui.node.DataNode;
import app.ui.node.NodeListener;

/**
 * 空回调
 */
public class EmptyPageCallback implements NodeListener {

    public EmptyPageCallback(ReaderContext readerContext) {
        super();
    }


    @Override
    public void onNodeAttached(DataNode word) {

    }

    @Override
    public void onNodeDetached(DataNode word) {

    }
}
