/*
 * Keeps the reader screen's UI state as four LiveData streams that the data-binding classes
 * observe. Each mutator reads the current value, or a new default object when none is stored,
 * changes it in place and hands the same object back to setValue. As a result, observers receive
 * the whole state again even when only one field changed. The activity and
 * ReaderSettingDataBinding get this instance from the same activity-scoped ViewModelProvider.
 */
package rhino.novel.biz_reader.ui;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.session.ReaderContext;
import app.reader.state.BookInfoHolder;
import app.reader.state.LoadState;
import reader.menu.MenuFlags;
import reader.view.BookDetailView;

import rhino.novel.biz_reader.mvvm.BaseViewModel;
import rhino.novel.biz_reader.mvvm.ReaderMutableLiveData;

/**
 * Holds the page, menu, settings and loading-dialog LiveData. readerManager is set by the activity
 * in initReader and cleared in onCleared.
 */
public class ReaderViewModel extends BaseViewModel {

    public ReaderContext readerManager;

    public MutableLiveData<BookInfoHolder> pageLiveData;

    public MutableLiveData<MenuFlags> menuLiveData;

    public MutableLiveData<Boolean> settingsLiveData;

    public MutableLiveData<LoadState> loadingDialogLiveData;

    public ReaderViewModel() {
        resetLiveData();
    }

    public void setReaderManager(ReaderContext readerManager) {
        this.readerManager = readerManager;
    }

    public MutableLiveData<BookInfoHolder> getPageLiveData() {
        return pageLiveData;
    }

    public ReaderContext getReaderManager() {
        return readerManager;
    }

    /**
     * A new MenuFlags returned here is not stored until a caller passes it to setValue.
     */
    @NonNull
    public MenuFlags getMenuState() {
        return menuLiveData.getValue() != null ? menuLiveData.getValue() : new MenuFlags();
    }

    public MutableLiveData<MenuFlags> getMenuLiveData() {
        return menuLiveData;
    }

    public MutableLiveData<Boolean> getSettingsLiveData() {
        return settingsLiveData;
    }

    public final LoadState getLoadingDialogState() {
        return loadingDialogLiveData.getValue() != null ? loadingDialogLiveData.getValue() : new LoadState();
    }

    public MutableLiveData<LoadState> getLoadingDialogLiveData() {
        return loadingDialogLiveData;
    }

    /**
     * Sets ready to false, which makes CatalogMenuDataBiding close the catalog drawer.
     * openCatalog sets it to true, which opens the drawer.
     */
    @MainThread
    public void closeCatalog() {
        BookInfoHolder state = getPageState();
        state.setBookInfo(readerManager.getComponent(BookDetailView.class).getBookInfo());
        state.setReady(false);
        pageLiveData.setValue(state);
    }

    /**
     * Sets a value only when the menu is visible, so repeated hides notify observers once.
     */
    @MainThread
    public void hideMenu() {
        MenuFlags state = getMenuState();
        if (state.getVisible()) {
            state.setVisible(false);
            menuLiveData.setValue(state);
        }
    }

    /**
     * Each stream is replaced with a new object, so observers registered on the old instances stop
     * receiving updates; reset does the same.
     */
    public final void resetLiveData() {
        pageLiveData = new ReaderMutableLiveData<>();
        menuLiveData = new ReaderMutableLiveData<>();
        settingsLiveData = new ReaderMutableLiveData<>();
        loadingDialogLiveData = new ReaderMutableLiveData<>();
    }

    public void showSettings() {
        settingsLiveData.setValue(true);
    }

    public void reset() {
        resetLiveData();
    }

    /**
     * markLoaded makes StateViewDataBinding, which checks isLoaded, show its dialog.
     */
    public void showLoadingDialog() {
        LoadState state = getLoadingDialogState();
        state.markLoaded();
        loadingDialogLiveData.setValue(state);
    }

    /**
     * Expects loadingDialogLiveData to already hold a value, unlike showLoadingDialog, which creates
     * one when none is set.
     */
    public void hideLoadingDialog() {
        LoadState state = loadingDialogLiveData.getValue();
        state.reset();
        loadingDialogLiveData.setValue(state);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        readerManager = null;
    }

    /**
     * The book info is refreshed from BookDetailView before posting, because CatalogMenuDataBiding
     * ignores states without book info.
     */
    @MainThread
    public void openCatalog() {
        BookInfoHolder state = getPageState();
        state.setBookInfo(readerManager.getComponent(BookDetailView.class).getBookInfo());
        state.setReady(true);
        pageLiveData.setValue(state);
    }

    /**
     * Does nothing when the menu is already visible. The first argument goes to applyState and the
     * second becomes the locked flag, which ReaderMenuDataBinding needs to be true before it shows
     * its fragment. For example, onCreate's call (false, true) leaves both visible and locked
     * true.
     */
    @MainThread
    public void setMenuVisible(boolean locked, boolean visible) {
        MenuFlags state = getMenuState();
        if (!state.getVisible()) {
            state.setVisible(true);
            state.applyState(locked);
            state.setLocked(visible);
            menuLiveData.setValue(state);
        }
    }

    /**
     * Hides a visible menu; otherwise shows it, with show passed on as the locked flag.
     */
    public void switchMenu(boolean show) {
        if (getMenuState().getVisible()) {
            hideMenu();
        } else {
            setMenuVisible(true, show);
        }
    }

    @NonNull
    public BookInfoHolder getPageState() {
        return pageLiveData.getValue() != null ? pageLiveData.getValue() : new BookInfoHolder();
    }
}
