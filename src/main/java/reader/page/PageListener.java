/*
 * Implemented by pages; PagePresenter.notifyPage passes the ReaderContext to onReaderAttached.
 */
package reader.page;

import app.session.ReaderContext;

public interface PageListener {

    void onReaderAttached(ReaderContext readerContext);


}
