/*
 * Hosts the reader screen at route /reader/readerDetail and implements IReaderView by passing
 * page, menu and loading-dialog changes to the page presenter and the view model. onCreate
 * inflates the layout and gets the view model and the ReaderPresenter. It then runs initReader,
 * which sets up the shared ReaderContext (coupon presenter, catalog entry, attach), the menu
 * binder and the page presenter. Only after that does the presenter receive the same context and
 * load the book. The activity forwards its start, resume, pause, stop and destroy callbacks to
 * that context. While reading, the book id is kept in preferences as the force-quit id, and finish
 * clears it.
 */
package rhino.novel.biz_reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selbevia.midunovel.common.framework.savestate.InstanceState;
import com.selbevia.midunovel.common.mvp.presenter.PresenterProviders;
import com.selbevia.midunovel.common.ui.BaseActivity;
import com.selbevia.midunovel.common.utils.ScreenUtils;
import com.selbevia.refactor.midureader.ReaderViewGroup;
import com.noober.background.BackgroundLibrary;

import lib.view.app.common.click.FastClickChecker;
import app.util.ConfigPrefs;
import app.util.PreferenceHelper;
import app.util.statusbar.StatusBarUtils;

import skin.SkinInflater;

import app.ui.popup.ToastHelper;
import app.component.ComponentLocator;
import app.router.AppRouter;
import app.catalog.CatalogEntry;
import app.session.ReaderContext;
import app.reader.presenter2.CouponPresenter;
import app.reader.presenter3.ReaderPagePresenter;
import app.reader.lifecycle.LifecycleHelper;
import app.reader.lifecycle.ReaderPresenter;
import app.reader.util2.PageTimer;
import app.reader.util2.ReaderStyleHelper;
import reader.page.PageLayouts;
import reader.view.BookDetailView;
import reader.view.ChapterView;
import reader.view.ThemeView;
import reader.chapter.ChapterRepository;
import reader.menu.ReaderMenuBinder;

import java.util.HashMap;
import java.util.Map;

import novel.rhino.service.book.BookShelfService;
import novel.rhino.service.book.bean.BookDetailBean;

import rhino.novel.biz_reader.R;
import rhino.novel.biz_reader.util.PermissionUtil;

@Route(path = "/reader/readerDetail")
public class ReaderActivity extends BaseActivity implements IReaderView {

    /**
     * Filled from the bookId extra and may be null or empty, which initReader checks before saving
     * it or toasting.
     */
    @InstanceState
    @Autowired(name = "bookId")
    public String bookId;

    /**
     * Stays -1 when the extra is absent. The value 2 makes initReader show the welcome-back toast,
     * and the value also goes into the CatalogEntry as a string.
     */
    @Autowired(name = "ENTER_READ_FROM")
    public int enterReadFrom = -1;

    public ReaderMenuBinder readerLoader;

    public ReaderPresenter presenter;

    /**
     * Created with the activity and shared with the view model, menu binder, page presenter,
     * coupon presenter and ReaderPresenter. onDestroy releases it.
     */
    public ReaderContext readerManager = new ReaderContext();

    public ReaderViewGroup readerViewGroup;

    public ReaderPagePresenter readerPagePresenter;

    public ReaderViewModel viewModel;

    /**
     * In the callback that PermissionUtil runs, asks the presenter to prefetch chapters from the
     * catalog's current index. If no ChapterView component is registered, nothing is prefetched.
     */
    public final void checkPermissionAndLoad() {
        PermissionUtil.checkStoragePermission(this, () -> {
            ChapterView catalogView = readerManager.getComponent(ChapterView.class);
            if (catalogView != null) {
                presenter.prefetchChapters(catalogView.getCurrentIndex(), catalogView);
            }
        });
    }

    /**
     * Opens the end-of-book recommendation page with the book id, category id and finished flag,
     * sliding in from the right. It returns quietly when no stored detail exists for the current
     * book or when its category id is zero or negative.
     */
    public final void openEndRecommend() {
        if (readerManager == null) {
            return;
        }
        String bookId = readerManager.getBookId();
        BookDetailBean bean = readerManager.getComponent(BookDetailView.class).findBookDetail(bookId);
        if (bean == null) {
            return;
        }
        if (bean.getBook().getCategoryId() <= 0) {
            return;
        }
        ARouter.getInstance().build("/reader/end/recommend")
                .withString("bookId", bookId)
                .withInt("BOOK_CATEGORY_ID", bean.getBook().getCategoryId())
                .withBoolean("BOOK_END_STATUS", bean.isFinish())
                .withTransition(R.anim.common_slide_in_right, R.anim.common_without_anim)
                .navigation(this);
    }

    /**
     * Order matters. initAd gives readerManager its presenter and entry and attaches it before the
     * view model, menu binder and page presenter receive it. The book id is stored under
     * force_quit_in_reader_book_id until finish overwrites it with an empty string.
     */
    public final void initReader() {
        PageTimer.getInstance().recordEvent("start_init");

        initAd();
        viewModel.setReaderManager(readerManager);
        initMenu();
        initReaderView();

        PageTimer.getInstance().recordEvent("end_init");
        if (!TextUtils.isEmpty(bookId)) {
            saveForceQuitBookId(bookId);
            if (enterReadFrom == 2) {
                ToastHelper.makeToast(this, R.string.welcome_back_rhino);
            }
        }
    }

    public final void initMenu() {
        readerLoader = new ReaderMenuBinder(this, false);
        readerLoader.bindAll(readerManager);
    }

    /**
     * The header and footer layouts are looked up from the decor view on every call, not captured
     * once. The entry uses this bookId and passes the entry source through String.valueOf, so -1
     * becomes "-1".
     */
    public final void initAd() {
        CouponPresenter couponPresenter = new CouponPresenter(this, new PageLayouts() {
            @Override
            public RelativeLayout getHeaderLayout() {
                return (RelativeLayout) getDecorViewHelper().getView(R.id.rl_insert_ad_container);
            }

            @Override
            public RelativeLayout getFooterLayout() {
                return (RelativeLayout) getDecorViewHelper().getView(R.id.rel_ad_bottom);
            }
        });
        readerManager.setPresenter(couponPresenter);
        CatalogEntry entry = new CatalogEntry(bookId, 0, String.valueOf(enterReadFrom), false, "", 0, 0, "");
        readerManager.setEntry(entry);
        readerManager.attach();
    }

    /**
     * Binds the page presenter to the ReaderViewGroup and to this view, attaches it to the shared
     * context, enables the view and opens page type 0. showPage later reopens it with other types.
     */
    public final void initReaderView() {
        readerViewGroup = (ReaderViewGroup) findViewById(R.id.readerView);
        readerPagePresenter = new ReaderPagePresenter();
        readerPagePresenter.bindView(readerViewGroup, this);
        readerPagePresenter.attach(readerManager);
        readerViewGroup.setEnabled(true);
        readerPagePresenter.open(0);
    }

    @Override
    public void onBookDetailLoaded(BookDetailBean bean) {
        // Only records this activity's bookId as ChapterRepository's current book; the bean is not
        // read.
        ChapterRepository.getInstance().setCurrentBookId(bookId);
    }

    public final void saveForceQuitBookId(String bookId) {
        PreferenceHelper.putStringStatic("force_quit_in_reader_book_id", bookId);
    }

    @Override
    public void showEndRecommend() {
        // Drops the call when FastClickChecker reports a fast repeat for this fixed key, so quick
        // successive triggers open the recommend page at most once.
        if (FastClickChecker.isFastClick(-98347984)) {
            return;
        }
        openEndRecommend();
    }

    @Override
    public void showLoadingDialog() {
        viewModel.showLoadingDialog();
    }

    /**
     * Each finish writes an empty force-quit id, so a non-empty stored id remains only when the
     * reader ended without finish.
     */
    @Override
    public void finish() {
        super.finish();
        saveForceQuitBookId("");
    }

    /**
     * The page presenter's isOpened becomes switchMenu's show argument, which ends up as the
     * menu's locked flag. For example, when isOpened is false, a hidden menu becomes visible with
     * locked false, and ReaderMenuDataBinding then does not show its fragment.
     */
    @Override
    public void toggleMenu() {
        viewModel.switchMenu(readerPagePresenter.isOpened());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2021 && data != null && resultCode == RESULT_OK) {
            ReaderStyleHelper.refreshTypeface(this);
            showContent();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The full-screen, skin and background setup runs before super.onCreate, so it is in place
     * when setContentView inflates the layout. initReader must precede setRepository and loadBook
     * because it attaches readerManager.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setFullScreen(this);
        SkinInflater.install(this);
        BackgroundLibrary.inject2(this);
        super.onCreate(savedInstanceState);
        PageTimer.getInstance().reset();

        setContentView(R.layout.activity_reader);
        PageTimer.getInstance().recordEvent("load_content_view");
        // Using this activity as the store owner returns the same ReaderViewModel instance that
        // ReaderSettingDataBinding looks up.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(ReaderViewModel.class);
        presenter = PresenterProviders.getPresenter(this, ReaderPresenter.class);
        initReader();
        presenter.setRepository(readerManager);
        presenter.loadBook();
        checkPermissionAndLoad();
        LifecycleHelper.INSTANCE.addLifecycleObserver(getLifecycle());
        // On the first entry ever, setMenuVisible(false, true) makes the menu visible with its
        // locked flag true, so ReaderMenuDataBinding shows the menu fragment. The preference is
        // then set so this happens once.
        final boolean hasIntoReader = ConfigPrefs.getBoolean(this, "hasIntoReader");
        if (!hasIntoReader) {
            viewModel.setMenuVisible(false, true);
            ConfigPrefs.putBoolean(this, "hasIntoReader", true);
        }
    }

    /**
     * The page presenter closes before the shared context it is attached to is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        readerPagePresenter.close();
        readerManager.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        readerManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        readerManager.onResume();
        ScreenUtils.applyScreenSettings(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (readerManager != null) {
            readerManager.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (readerManager != null) {
            readerManager.onStop();
        }
    }

    @Nullable
    @Override
    public String getPageName() {
        return "ReaderActivity";
    }

    @Override
    public Map<String, Object> getExtraParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        return params;
    }

    /**
     * The third argument of the final call follows the theme: it is true when ThemeView is not in
     * night mode.
     */
    @Override
    public void applyDefaultBackground() {
        StatusBarUtils.setStatusBarMode(this, true, false);
        StatusBarUtils.setStatusBarMode(this, true, !readerManager.getComponent(ThemeView.class).isNightMode());
    }

    /**
     * After showing the message, opens the main screen with argument 0 when the shelf service
     * reports an empty shelf, and with 1 otherwise.
     */
    @Override
    public void exitWithMessage(String message) {
        getToastView().showToast(message);
        if (ComponentLocator.getInstance().getComponent(BookShelfService.class).isShelfEmpty()) {
            new AppRouter(this).openMain(0);
        } else {
            new AppRouter(this).openMain(1);
        }
    }

    @Override
    public void hideLoadingDialog() {
        viewModel.hideLoadingDialog();
    }

    /**
     * Re-enables the reader view, opens the requested page type and hides the loading dialog.
     * hideLoadingDialog expects a loading state to have been set already.
     */
    @Override
    public void showPage(int type) {
        readerViewGroup.setEnabled(true);
        readerPagePresenter.open(type);
        viewModel.hideLoadingDialog();
    }

    @Override
    public void showContent() {
        readerPagePresenter.saveCurrentPosition();
    }
}
