/*
 * Serves pages by passing each loadPage call to a BookPageLoader built from the same
 * CouponPresenter. Its page lifecycle callbacks are forwarded to LifecycleKt functions, with this
 * provider as the argument.
 */
package reader.page2;

import app.reader.page.layout.PageItem;
import app.reader.page.layout2.TextPage;
import app.reader.presenter2.CouponPresenter;
import app.session.ReaderContext;

import reader.page.LifecycleKt;

public class DefaultPageProvider implements PageProvider {

    public BookPageLoader loader;

    public DefaultPageProvider(CouponPresenter reader) {
        loader = new BookPageLoader(reader);
    }

    @Override
    public TextPage loadPage(PageItem item, int displayedIndex, boolean loadNextPage) {
        return loader.loadPage(item, displayedIndex, loadNextPage);
    }

    @Override
    public void onAttach(ReaderContext context) {
        LifecycleKt.initLifecycleWith(this, context);
    }

    @Override
    public void onDetach(ReaderContext context) {

    }

    @Override
    public void onStart() {
        LifecycleKt.stopLifecycle(this);
    }

    @Override
    public void onResume() {
        LifecycleKt.startLifecycle(this);
    }

    @Override
    public void onPause() {
        LifecycleKt.initLifecycle(this);
    }

    @Override
    public void onStop() {
        LifecycleKt.destroyLifecycle(this);
    }

    @Override
    public void onDestroy() {

    }
}
