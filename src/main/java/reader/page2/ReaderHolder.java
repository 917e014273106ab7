/*
 * Base class that keeps the given CouponPresenter as reader for subclasses.
 */
package reader.page2;

import app.reader.presenter2.CouponPresenter;

public class ReaderHolder {

    public final CouponPresenter reader;

    public ReaderHolder(CouponPresenter reader) {
        this.reader = reader;
    }
}
