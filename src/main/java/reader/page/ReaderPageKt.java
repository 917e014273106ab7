package reader.page;

import app.session.ReaderContext;

public final class ReaderPageKt {

    /**
     * Does nothing; neither the page listener nor the reader context is used.
     */
    public static void attachPage(PageListener readerPageView, ReaderContext readerContext) {
    }

}
