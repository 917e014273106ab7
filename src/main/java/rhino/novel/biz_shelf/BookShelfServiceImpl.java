/*
 * Provides the shelf service under the router path "/bookshelf/service". It forwards adding and
 * membership queries to the BookShelfRepository singleton, and the emptiness check to
 * BookShelfManager.
 */
package rhino.novel.biz_shelf;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selbevia.midunovel.common.api.beans.ApiResult;
import com.selbevia.midunovel.common.mvp.view.BaseView;

import book.repository.BookShelfRepository;

import io.reactivex.Observable;

import app.shelf.data.BookShelfManager;

import novel.rhino.service.book.BookShelfService;

@Route(path = "/bookshelf/service")
public class BookShelfServiceImpl implements BookShelfService {

    /**
     * No setup is needed, because both singletons are fetched again on each call.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public Observable<ApiResult> addToBookShelf(String bookId, BaseView view) {
        return BookShelfRepository.getInstance().addToShelf(bookId, view);
    }

    @Override
    public boolean isInShelf(String bookId) {
        // Membership is whatever the repository's cache check reports for this id.
        return BookShelfRepository.getInstance().isCached(bookId);
    }

    @Override
    public boolean isShelfEmpty() {
        // The shelf counts as empty only when the book count is exactly zero.
        return BookShelfManager.getInstance().getBookCount() == 0L;
    }
}
