/*
 * Drives the reader's menu overlay. initView gets the activity-shared ReaderViewModel and reader
 * context, binds the layout, wires the buttons and swipes, and registers for chapter changes;
 * onDestroyView removes that registration. Buttons move pages and chapters through the context's
 * page control, open the catalog, settings or a more-actions dialog, toggle night mode and add the
 * book to the shelf through BookInfoPresenter. The top and bottom bars slide in and out by their
 * own height. menuBinding stays null until initView runs, and viewReady or a null check guards the
 * menu and chapter callbacks.
 */
package rhino.novel.biz_reader.readermenu;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.selbevia.midunovel.common.mvp.presenter.PresenterProviders;
import com.selbevia.midunovel.common.ui.dialog.BaseDialogFragment;
import com.selbevia.midunovel.framework.ui.util.ClickCallback;

import app.anim.SimpleAnimationListener;
import app.component.ComponentLocator;
import app.config.RequestBuilder;
import app.reader.presenter3.ReaderSettings;
import app.session.ReaderContext;
import app.util2.NavigationHelper;
import book.repository.BookShelfRepository;

import novel.rhino.service.book.bean.BookInfoBean;
import novel.rhino.service.browser.BrowserService;
import novel.rhino.service.report.ReportService;

import reader.menu.MenuFlags;
import reader.presenter.BookInfoPresenter;
import reader.view.BookDetailView;
import reader.view.ChapterView;
import reader.view.ThemeView;

import rhino.novel.biz_reader.R;
import rhino.novel.biz_reader.api.beans.ChapterBean;
import rhino.novel.biz_reader.databinding.FragmentMenuBinding;
import rhino.novel.biz_reader.fragment.BaseThemeFragment;
import rhino.novel.biz_reader.ui.IReaderView;
import rhino.novel.biz_reader.ui.ReaderViewModel;
import rhino.novel.biz_reader.ui.dialog.MenuMoreDialog;
import rhino.novel.biz_reader.ui.widget.MenuControllerView;

/**
 * 菜单 , 面板等
 */
public class ReadMenuFragment extends BaseThemeFragment
        implements ReadMenuView, ChapterView.ChapterSelectListener {

    /**
     * This is the same instance the host activity's other fragments get, because the provider is
     * scoped to that activity.
     */
    public ReaderViewModel          viewModel;
    public ReaderContext serviceHub;
    public BookInfoPresenter        presenter;
    /**
     * Becomes true only after the binding exists; before that, onMenuEvent returns early because
     * menuBinding is still null.
     */
    public boolean                  viewReady      = false;
    /**
     * Created on the first showMoreDialog call and reused afterwards.
     */
    public MenuMoreDialog           moreDialog;
    /**
     * Milliseconds, as Animation.setDuration takes; the slide-out runs longer than the slide-in.
     */
    public int                      showDuration = 150, hideDuration = 250;
    public FragmentMenuBinding menuBinding;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_menu;
    }

    @Override
    public void initView(View view) {
        // Runs first, so the theme listener is registered and readerScope is set before this
        // fragment fetches its own references.
        super.initView(view);
        viewModel = new ViewModelProvider(getHostActivity(), new ViewModelProvider.NewInstanceFactory()).get(ReaderViewModel.class);
        serviceHub = viewModel.getReaderManager();
        presenter = PresenterProviders.getPresenter(this, BookInfoPresenter.class);
        // Must come before bindListeners, which dereferences menuBinding; it throws if the layout
        // lacks any required view.
        menuBinding = FragmentMenuBinding.bind(view);
        viewReady = true;
        bindListeners();
        // Removed in onDestroyView, so chapter changes update tvChapterTitle only while the view
        // exists.
        serviceHub.getComponent(ChapterView.class).addListener(this);
    }


    /**
     * Besides the listeners, sets the theme icon, the add-button visibility and the chapter title
     * from current state, so the menu is correct before any change arrives.
     */
    public final void bindListeners() {
        // Starting a gesture hides the menu. Horizontal swipes turn pages only when a reader
        // context exists.
        menuBinding.menuControllerView.setOnMenuTouchCallback(new MenuControllerView.OnMenuTouchCallback() {
            @Override
            public void onGestureStart() {
                viewModel.hideMenu();
            }

            @Override
            public void onSwipeLeft() {
                if (serviceHub != null) {
                    serviceHub.getPageControl().showNextPage();
                }
            }

            @Override
            public void onSwipeRight() {
                if (serviceHub != null) {
                    serviceHub.getPageControl().showPreviousPage();
                }
            }

            @Override
            public void onVerticalMove(float startX, float startY, float endX, float endY) {

            }

            @Override
            public void onVerticalEnd(float startX, float startY, float endX, float endY) {

            }
        });
        // Without book info the click does nothing, and no event is reported.
        menuBinding.llAddLibrary.setOnClickListener(view -> {
            BookInfoBean bookInfoBean = getBookInfo();
            if (bookInfoBean == null) return;
            presenter.addBook(bookInfoBean);

            ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("reader_addbtn_click");
        });

        menuBinding.ivMore.setOnClickListener(view -> showMoreDialog(serviceHub.getBookId()));

        // The click is reported even when there is no reader context to change chapters.
        menuBinding.flPrevious.setOnClickListener(view -> {
            if (serviceHub != null) {
                serviceHub.getPageControl().previousChapter();
            }

            ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("reader_lastchap_click");

        });

        menuBinding.flNext.setOnClickListener(view -> {
            if (serviceHub != null) {
                serviceHub.getPageControl().nextChapter();
            }
            ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("reader_nextchap_click");
        });

        // Closes the menu before opening the catalog.
        menuBinding.ivCatalog.setOnClickListener(view -> {
            viewModel.hideMenu();
            viewModel.openCatalog();
            ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("reader_content_click");
        });

        // Back works only when the host activity implements IReaderView; otherwise the click is
        // ignored.
        menuBinding.ivBack.setOnClickListener(view -> {
            final IReaderView readView = getReaderView();
            if (readView != null) {
                getHostActivity().onBackPressed();
            }
        });

        menuBinding.ivTheme.setOnClickListener(view -> {
            toggleNightMode();
            ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("reader_darkmode_click");

        });

        menuBinding.ivSetting.setOnClickListener(view -> {
            viewModel.showSettings();
        });
        updateThemeIcon(ReaderSettings.getInstance().isNightMode());
        // Hides the add button when BookShelfRepository reports the current book as cached.
        setBottomVisibility(BookShelfRepository.getInstance().isCached(getCurrentBookId()) ? View.GONE : View.VISIBLE);

        String     chapterTitle     = serviceHub.getComponent(ChapterView.class).getCurrentChapterTitle();
        menuBinding.tvChapterTitle.setText(chapterTitle);
    }

    /**
     * Returns null when the fragment is detached or the activity is not an IReaderView.
     */
    public final IReaderView getReaderView() {
        if (getActivity() != null && getActivity() instanceof IReaderView) {
            return (IReaderView) getActivity();
        }
        return null;
    }

    /**
     * TranslateAnimation takes from-X, to-X, from-Y and to-Y, here as fractions of each view's own
     * size. The bottom bar starts one height below its place, so a 120 px bar starts 120 px lower.
     * The top bar starts one height above. Both reach their laid-out position after showDuration.
     */
    public final void showAnimation() {
        TranslateAnimation bottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 1.0f
                , Animation.RELATIVE_TO_SELF, 0.0f);
        //设置动画，在这里是位移动画
        bottomAnimation.setDuration(showDuration);//设置动画的过渡时间
        menuBinding.bottomMenuLayout.setAnimation(bottomAnimation);
        TranslateAnimation topAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, -1.0f
                , Animation.RELATIVE_TO_SELF, 0.0f);
        topAnimation.setDuration(showDuration);
        topAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);

            }
        });
        menuBinding.topMenuLayout.setAnimation(topAnimation);
    }

    /**
     * Reverses the slide, moving both bars from their place to one own height below or above over
     * hideDuration. fillAfter is not set, so the animation alone does not keep them off-screen
     * once it ends.
     */
    public final void hideAnimation() {
        TranslateAnimation bottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 1.0f);
        //设置动画，在这里是位移动画
        bottomAnimation.setDuration(hideDuration);//设置动画的过渡时间
        bottomAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
            }
        });
        menuBinding.bottomMenuLayout.setAnimation(bottomAnimation);
        TranslateAnimation topAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, -1.0f);
        topAnimation.setDuration(hideDuration);
        menuBinding.topMenuLayout.setAnimation(topAnimation);
    }


    /**
     * Toggles the dialog: a BaseDialogFragment already added under the tag read_menu_more is
     * dismissed; otherwise the shared dialog is shown under that tag. The callback is built only
     * once, so it keeps the id passed on the first call.
     */
    public final void showMoreDialog(final String id) {
        if (moreDialog == null) {
            moreDialog = new MenuMoreDialog();
            moreDialog.setReaderContext(serviceHub);
            moreDialog.setClickCallback(new ClickCallback<Integer>() {
                @Override
                public void clickCallback(Integer action) {
                    // Action 1 opens the report page with the book ID as hash_id. Any other action
                    // opens the book details, and both paths then hide the menu.
                    if (action == 1) {
                        BrowserService browserService = ComponentLocator.getInstance()
                                .getComponent(BrowserService.class);
                        Context context = ReadMenuFragment.this.getContext();
                        RequestBuilder builder = RequestBuilder.Factory.fromUrl("https://m.reader-site.example/hybrid/report.html");
                        builder.addParam("hash_id", id);
                        browserService.openUrl(context, builder.build());
                    } else {
                        NavigationHelper.openBookDetail(ReadMenuFragment.this.getContext() , id);
                    }
                    viewModel.hideMenu();
                }
            });
        }
        // Any exception from finding, showing or dismissing the dialog is swallowed, so a failure
        // leaves the menu unchanged and reports no error.
        try {
            // Null when the fragment is not attached, and then nothing is shown.
            FragmentManager fragmentManager = ReadMenuFragment.this.getFragmentManager();
            if (fragmentManager != null) {
                Fragment moreDialogFragment = fragmentManager.findFragmentByTag("read_menu_more");
                if (moreDialogFragment instanceof BaseDialogFragment && moreDialogFragment.isAdded()) {
                    ((BaseDialogFragment) moreDialogFragment).dismiss();
                } else {
                    moreDialog.show(fragmentManager, "read_menu_more");
                }
            }
        } catch (Throwable ignored) {
        }

    }

    /**
     * Reads the ID through the view model on each call rather than through serviceHub.
     */
    public final String getCurrentBookId() {
        return viewModel.getReaderManager().getBookId();
    }

    public BookInfoBean getBookInfo() {
        return serviceHub.getComponent(BookDetailView.class).getBookInfo();
    }

    @Override
    public void onAddLibrarySuccess() {
        getToastView().showToast(R.string.add_library_success);
        setBottomVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // super removes the theme listener; the chapter listener is removed here.
        super.onDestroyView();
        serviceHub.getComponent(ChapterView.class).removeListener(this);

    }


    /**
     * Picks the night or day drawable to match the mode passed in.
     */
    public final void updateThemeIcon(boolean isNightModel) {
        menuBinding.ivTheme.setImageResource(isNightModel ? R.drawable.refactor_svg_icon_model_night : R.drawable.refactor_svg_icon_model_day);
    }

    /**
     * Keeps the icon in step whenever the theme component reports a change.
     */
    @Override
    public void onThemeChanged(String currentColor, boolean isNightModel) {
        updateThemeIcon(isNightModel);
    }

    @Override
    @Nullable
    public String getPageName() {
        return null;
    }

    /**
     * Rechecks the shelf each time the page becomes visible, so the add button follows the current
     * shelf state.
     */
    @Override
    public void onPageVisible() {
        super.onPageVisible();
        final boolean cached = BookShelfRepository.getInstance().isCached(getCurrentBookId());
        setBottomVisibility(cached ? View.GONE : View.VISIBLE);

    }


    /**
     * Flips the night-mode flag in ReaderSettings and asks ThemeView to refresh; this method does
     * not update the icon itself.
     */
    public void toggleNightMode() {
        boolean nightMode = !ReaderSettings.getInstance().isNightMode();
        ReaderSettings.getInstance().setNightMode(nightMode);
        serviceHub.getComponent(ThemeView.class).refreshTheme();
    }

    /**
     * The flags are ignored, and every event after initView plays the show animation.
     */
    public void onMenuEvent(MenuFlags menuFlags) {
        if (!viewReady) return;
        showAnimation();
    }


    @Override
    public void onChapterSelected(String bookId, int index, ChapterBean bean, boolean isVipChapter) {
        // Ignores a null chapter and events that arrive before initView has bound the views.
        if (bean == null || menuBinding == null) return;
        menuBinding.tvChapterTitle.setText(bean.getTitle());
    }

    /**
     * Only plays the slide-out animation and does not change visibility here.
     */
    public void hideMenu() {
        hideAnimation();
    }

    /**
     * Applies only to the add-to-library button, not to the whole bottom layout.
     */
    public final void setBottomVisibility(int visibility) {
        menuBinding.llAddLibrary.setVisibility(visibility);
    }
}
