/*
 * Builds the shelf screen's cell list: at most one recent-read row, then book grid cells, then a
 * trailing add cell. With a network connection it combines the read-history request with shelf
 * books from the local store followed by the server. Offline it uses the local store and the file
 * cache instead. The mapping functions overwrite the shared shelfBooks, bookCells and recentCells
 * fields as data arrives, and getDisplayCells reads them.
 */
package app.shelf.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.selbevia.midunovel.common.utils.NetworkUtils;
import com.selbevia.midunovel.common.utils.RxJavaUtils;

import app.storage.cache.ComponentInitializer;
import app.init.StateRecorder;
import app.cell.Cell;

import app.mvp.presenter.BasePresenter;
import app.shelf.adapter.AddBookCell;
import app.shelf.adapter.BookCellData;
import app.shelf.adapter.BookGridCell;
import app.shelf.adapter.RecentReadCell;
import app.shelf.adapter.ShelfCell;
import app.shelf.api.ShelfApi2;
import app.shelf.data.BookShelfManager;
import app.shelf.model.BookShelfWrapper;
import app.storage2.FileCache;
import app.util.Logger;
import app.util2.ObjectUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import novel.rhino.service.book.bean.BookShelfBean;

import rhino.novel.biz_shelf.bean.ReadHistoryList;
import rhino.novel.biz_shelf.bean.RecentReadBookBean;
import rhino.novel.biz_shelf.fragment.ShelfView;

public class ShelfPresenter extends BasePresenter<ShelfView> {

    /**
     * The last wrapped book list; loadBookShelfFromCache skips the local store while this is
     * non-empty.
     */
    public List<BookShelfWrapper> shelfBooks = new ArrayList<>();
    public List<Cell> bookCells = new ArrayList<>();
    public List<Cell> recentCells = new ArrayList<>();

    public int getSpanCount() {
        return 0;
    }

    /**
     * Returns a fresh list built from shared state. For example, one recent cell plus three books
     * and an add cell gives five items, with the recent row first.
     */
    public List<Cell> getDisplayCells() {
        List<Cell> cells = new ArrayList();
        if (!ObjectUtils.isEmpty(recentCells)) {
            cells.add(recentCells.get(0));
        }

        cells.addAll(bookCells);
        return cells;
    }

    public Function<List<RecentReadBookBean>, List<Cell>> toRecentCells() {
        return books -> {
            if (!ObjectUtils.isEmpty(books)) {
                // The old row is cleared only when new history arrives, so an empty or failed load
                // keeps the previous recent cell.
                recentCells.clear();
                RecentReadBookBean book = books.get(0);
                recentCells.add(new RecentReadCell(book));
            }
            return recentCells;
        };
    }

    /**
     * On success the whole history is written to the file cache before its list is extracted. A
     * failed request reaches the mapper as an empty list, not as an error.
     */
    public Observable<List<Cell>> loadReadHistory() {
        return ShelfApi2.getApi()
                .getReadHistoryList()
                .map(RxJavaUtils.apiResultToData())
                .map(data -> {
                    saveRecentReadCache(data);
                    return data.getReading_history_list();
                })
                .onErrorReturnItem(new ArrayList<>())
                .map(toRecentCells());
    }

    public Observable<List<Cell>> loadBookCells() {
        // concat subscribes to the network load only after the local load completes, so cells can
        // be rebuilt twice: once from local books, then again from server books.
        return Observable.concat(loadBookShelfFromCache(), loadBookShelfFromNetwork())
                .map(toShelfBooks())
                .map(toBookCells());
    }

    public final Observable<ReadHistoryList> loadRecentReadFromCache() {
        Logger.log("infoBean getStoreDataFromCache");
        // A missing, null or unreadable cache yields an empty ReadHistoryList instead of an error,
        // and the stream completes in every case.
        return Observable.create(emitter -> {
            try {
                File fileCache = new File(ComponentInitializer.getInstance().getCacheDirPath());
                FileCache cache = FileCache.forDirectory(fileCache);
                ReadHistoryList data = cache.getObject("rhino_shelf_cache", ReadHistoryList.class);
                if (data != null) {
                    emitter.onNext(data);
                } else {
                    Logger.log("infoBean getStoreDataFromCache emitter.onNext: new DiscoverInfoBean");
                    emitter.onNext(new ReadHistoryList());
                }
            } catch (Throwable e) {
                emitter.onNext(new ReadHistoryList());
            } finally {
                Logger.log("infoBean getStoreDataFromCache onComplete");
                emitter.onComplete();
            }
        });
    }

    // Completes without emitting when the shelf books are already loaded
    public final Observable<List<BookShelfBean>> loadBookShelfFromCache() {
        return Observable.<List<BookShelfBean>>create(emitter -> {
            try {
                // The local store is read only while no books are loaded. The recorder is set to 5
                // when local books exist and cleared otherwise.
                if (shelfBooks == null || shelfBooks.size() <= 0) {
                    List<BookShelfBean> books = BookShelfManager.getInstance().loadBooks();
                    if (books == null) {
                        books = new ArrayList<>();
                    }
                    if (!books.isEmpty()) {
                        StateRecorder.getInstance().record(5);
                    } else {
                        StateRecorder.getInstance().clear();
                    }
                    emitter.onNext(books);
                } else {
                    emitter.onComplete();
                }
            } catch (Throwable e) {
                // onErrorResumeNext below turns this into an empty completion, so a failed store
                // read just means no local emission.
                emitter.onError(e);
            } finally {
                emitter.onComplete();
            }
        }).onErrorResumeNext(Observable.empty());
    }

    public final Observable<List<BookShelfBean>> loadBookShelfFromNetwork() {
        // flatMap on just("") delays the API call until subscription.
        return Observable.just("")
                .flatMap(s -> ShelfApi2.getApi().bookShelfList())
                .doOnNext(bookShelfList -> {
                    // Only a successful response with data is saved to the local store. Any
                    // failure ends the stream without emitting rather than with an error.
                    if (bookShelfList != null && bookShelfList.isSuccess()) {
                        if (bookShelfList.getData() != null) {
                            BookShelfManager.getInstance().saveBooks(bookShelfList.getData());
                        }
                    }
                })
                .doOnNext(bookShelfList -> {
                    if (bookShelfList != null) {
                        bookShelfList.isSuccess();
                    }
                })
                .map(RxJavaUtils.apiResultToData())
                .onErrorResumeNext(Observable.empty());
    }

    @SuppressLint("CheckResult")
    public Observable<List<Cell>> loadShelfCells(){
        // combineLatest emits nothing until both streams have emitted, so if neither the local nor
        // the network shelf load emits, no cells are produced.
        if (NetworkUtils.isNetworkAvailableLegacy(getView().getHostContext())) {
            // After the threading step, the combined list is replaced by getDisplayCells(), whose
            // result comes from the shared fields the mapping steps have filled.
            return Observable.combineLatest(loadReadHistory(), loadBookCells(),
                            (recentCells, bookCells) -> {
                                List<Cell> cells = new ArrayList<>();
                                if (!ObjectUtils.isEmpty(recentCells)) {
                                    cells.add(recentCells.get(0));
                                }
                                cells.addAll(bookCells);
                                return cells;
                            })
                    .compose(RxJavaUtils.ioToMainTransformer())
                    .map(results -> getDisplayCells())
                    .compose(RxJavaUtils.bindLifecycle(getView()));
        }else {
            // Offline, the shelf comes only from the local store and the recent row from the file
            // cache written by saveRecentReadCache.
            Observable<List<Cell>> shelfCell = loadBookShelfFromCache().map(toShelfBooks())
                    .map(toBookCells());
            Observable<List<Cell>> recentCell = loadRecentReadFromCache().map(readHistoryList -> readHistoryList.getReading_history_list())
                    .map(toRecentCells());
            return Observable.combineLatest(
                    recentCell,
                    shelfCell,

                    (recentCells, bookCells) -> {
                        List<Cell> cells = new ArrayList<>();
                        if (!ObjectUtils.isEmpty(recentCells)) {
                            cells.add(recentCells.get(0));
                        }
                        cells.addAll(bookCells);
                        return cells;
                    })
                    .compose(RxJavaUtils.ioToMainTransformer())
                    .map(results -> getDisplayCells())
                    .compose(RxJavaUtils.bindLifecycle(getView()));
        }
    }

    public final Function<List<BookShelfWrapper>, List<Cell>> toBookCells() {
        return books -> {
            // The shared list is refilled in place and returned itself, so anyone holding it sees
            // later rebuilds.
            bookCells.clear();
            bookCells.addAll(buildBookCells(books));
            return bookCells;
        };
    }

    public final Function<List<BookShelfBean>, List<BookShelfWrapper>> toShelfBooks() {
        // Stores the wrapped list in shelfBooks, which later makes loadBookShelfFromCache skip the
        // local store.
        return books -> shelfBooks = wrapBooks(books);
    }

    public List<Cell> buildBookCells(List<BookShelfWrapper> books) {
        List<Cell> cells = new ArrayList<>();

        if (!ObjectUtils.isEmpty(books)) {
            for (int i = 0; i < books.size(); i++) {
                // Each cell records its index, so the third book gets position 2. It also receives
                // the view's long-click listener, which ShelfCell needs to enable dragging.
                BookCellData data = new BookCellData(i, books.get(i), getView().getLoadingView(), false);
                ShelfCell<BookCellData> cell = new BookGridCell(data);
                cell.setLongClickListener(getView().getLongClickListener());
                cells.add(cell);
            }
        }

        // The add cell goes after the books, so an empty list yields only the add cell.
        addAddCell(cells, books.size());
        return cells;
    }

    /**
     * Returns every book cell, not only selected ones, and switches each into editing mode; add
     * and recent cells are left out.
     */
    public List<Cell> getSelectedBookCells() {
        List<Cell> cells = new ArrayList();
        if (!ObjectUtils.isEmpty(bookCells)) {
            for (int i = 0; i < bookCells.size(); i++) {
                Cell cell = bookCells.get(i);
                if (cell instanceof BookGridCell) {
                    ((BookGridCell) cell).setEditing(true);
                    cells.add(cell);
                }
            }
        }
        return cells;
    }

    /**
     * Rebuilds bookCells from an edited display list by dropping the recent row and ending the
     * list with an add cell. For example, [recent, A, B] becomes [A, B, add].
     */
    public List<Cell> updateBookCells(List<Cell> displayCells) {
        bookCells.clear();
        for (Cell cell : displayCells) {
            if (cell instanceof RecentReadCell) {
                continue;
            }
            bookCells.add(cell);
        }

        if (ObjectUtils.isEmpty(bookCells)) {
            addAddCell(bookCells, bookCells.size());
        } else {
            // An add cell already at the end is kept, and one elsewhere in the list is not moved.
            if (!(bookCells.get(bookCells.size() - 1) instanceof AddBookCell)) {
                addAddCell(bookCells, bookCells.size());
            }
        }

        return getDisplayCells();
    }

    public final List<BookShelfWrapper> wrapBooks(List<BookShelfBean> books) {
        List<BookShelfWrapper> lstBooks = new ArrayList<>();
        // Null or empty input gives an empty list. Null beans are dropped, so later positions
        // count only non-null books.
        if (books == null || books.isEmpty()) {
            return lstBooks;
        }
        List<String> hashIds = new ArrayList<>();
        for (BookShelfBean book : books) {
            if (book != null && !TextUtils.isEmpty(book.getHash_id())) {
                hashIds.add(book.getHash_id());
            }
        }

        for (BookShelfBean book : books) {
            if (book != null) {
                BookShelfWrapper wrapper = new BookShelfWrapper(book);
                lstBooks.add(wrapper);
            }
        }
        return lstBooks;
    }

    public final void saveRecentReadCache(ReadHistoryList readHistoryList) {
        Logger.log("saveShelfRecentReadCache ReadHistoryList is:" + readHistoryList.toString());
        // Empty or missing history is not cached, so the previous cache stays available for
        // offline use.
        if (readHistoryList == null || ObjectUtils.isEmpty(readHistoryList.getReading_history_list())) {
            return;
        }
        File fileCache = new File(ComponentInitializer.getInstance().getCacheDirPath());
        FileCache cache = FileCache.forDirectory(fileCache);
        cache.putObject("rhino_shelf_cache", readHistoryList);
    }

    public final void addAddCell(List<Cell> cells, int id) {
        cells.add(new AddBookCell());
    }
}
