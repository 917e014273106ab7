/*
 * Deletes the chosen shelf books on the server and then from the local shelf store. Cells that are
 * not BookGridCell, such as the add cell, are skipped both when building the comma-separated
 * hash-id list sent to the API and when collecting the beans to remove locally. The returned
 * Observable runs off the main thread, is tied to the view lifecycle and shows a loading dialog.
 */
package app.shelf.adapter;

import com.selbevia.midunovel.common.mvp.view.BaseView;
import com.selbevia.midunovel.common.mvp.view.controller.dialog.LoadingDialogParam;
import com.selbevia.midunovel.common.utils.RxJavaUtils;

import app.mvp.presenter.BasePresenter;
import app.shelf.api.ShelfApi2;
import app.shelf.data.BookShelfManager;
import app.util2.RequestBodies;

import app.cell.Cell;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import novel.rhino.service.book.bean.BookShelfBean;

public class BookShelfDeleter extends BasePresenter<BaseView> {

    public final String joinHashIds(List<Cell> cells) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < cells.size(); i++) {
            Cell cell = cells.get(i);
            if (cell instanceof BookGridCell) {
                // Commas go only between ids. For example, two book cells and an add cell give
                // "a,b", and a list with no book cells gives an empty string.
                if (builder.length() > 0)
                    builder.append(",");
                builder.append(((BookGridCell) cell).item.getHashId());
            }
        }

        return builder.toString();
    }

    public Observable<Object> deleteBooks(List<Cell> bookCells) {
        Map<String, Object> map = new HashMap<>();
        map.put("book_hash_ids", joinHashIds(bookCells));
        // Nothing is sent until the caller subscribes. The same cell list is read again later for
        // local removal, so it should not change in between.
        return ShelfApi2.getApi().shelfDelete(RequestBodies.buildJsonBody(map))
                .map(RxJavaUtils.apiResultToData())
                .map(data -> {
                    // This runs only after apiResultToData has accepted the response, and before
                    // results move to the main thread.
                    BookShelfManager.getInstance().removeBooks(toBookShelfBeans(bookCells));
                    return data;
                })
                .compose(RxJavaUtils.ioToMainTransformer())
                .compose(RxJavaUtils.bindLifecycle(getView()))
                .compose(RxJavaUtils.bindLoading(getView(), new LoadingDialogParam(true)));
    }

    public final List<BookShelfBean> toBookShelfBeans(List<Cell> bookCells) {
        List<BookShelfBean> books = new ArrayList<>();
        for (int i = 0; i < bookCells.size(); i++) {
            Cell cell = bookCells.get(i);
            if (cell instanceof BookGridCell) {
                books.add(((BookGridCell) cell).item.getBook());
            }
        }
        return books;
    }
}
