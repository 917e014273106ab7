/*
 * Connects a ReaderViewGroup to the components of a ReaderContext and drives chapter opening, page
 * turning and theming. bindView must run before attach, because attach registers listeners on
 * viewGroup, hands activity and readerView to them and applies the theme through activity. open
 * makes a chapter current and runs startReading only on the first open since the last close. It
 * builds a new ChapterPresenter page factory on each call, and saveCurrentPosition rebuilds one
 * too. close clears the view group's listeners, unregisters from ThemeView and ChapterView, resets
 * opened and destroys the view group.
 */
package app.reader.presenter3;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.common.mvp.presenter.PresenterProviders;
import com.selbevia.midunovel.common.utils.ScreenUtils;
import com.selbevia.refactor.midureader.ReaderViewGroup;
import com.selbevia.refactor.midureader.ui.page.TextWordPosition;
import com.selbevia.refactor.midureader.view.IReaderView.AnimationStyle;
import com.noober.background.BackgroundFactory;

import java.lang.reflect.Field;

import app.session.ReaderContext;
import app.reader.chapter.ChapterLoader;
import app.reader.chapter.ChapterPresenter;
import app.reader.chapter.ChapterPresenter.ChapterCallback;
import app.reader.util2.PageTimer;
import app.reader.util2.ReaderStyleHelper;
import app.reader.page.layout.WordPositionFinder;
import app.text.layout.line.Line;
import reader.page.AdHolderManager;
import reader.page.PageControl;
import reader.listener.EmptyPageCallback;
import reader.listener.EmptyPageListener;
import reader.listener.NoopPageFilter;
import reader.listener.NoopPageGestureListener;
import reader.listener.PageChangeListener;
import reader.listener.PageTurnListener;
import reader.listener.ReaderPageFactory;
import reader.listener.RewardPageChecker;
import reader.listener.TapZoneListener;
import app.reader.lifecycle.ChapterLoadListener;
import app.reader.lifecycle.ReaderPresenter;
import reader.page2.DefaultPageProvider;
import reader.view.ActivityBound;
import reader.view.ChapterView;
import reader.view.TextSelectionView;
import reader.view.ThemeView;
import skin.SkinInflater;

import novel.rhino.service.book.bean.ChapterContentBean;
import rhino.novel.biz_reader.api.beans.ChapterBean;
import rhino.novel.biz_reader.ui.IReaderView;
import rhino.novel.biz_reader.ui.ReaderActivity;

/**
 * 阅读器页面表示层，负责页面的渲染和交互
 */
public class ReaderPagePresenter implements ChapterView.ChapterSelectListener, ThemeView.ThemeListener, PageControl {

    public ReaderContext controller;
    public AdHolderManager adHolderManager = new AdHolderManager();
    public PageTurnListener bookChangeListener;
    public ReaderViewGroup viewGroup;
    /**
     * Built once in bindListeners and attached to every page factory that createPageFactory makes.
     */
    public ChapterCallback pageLoader;
    /**
     * Set by open and cleared by close. While false, saveCurrentPosition does nothing and open
     * runs startReading.
     */
    public boolean opened = false;
    public AnimationStyle animationStyle;
    public IReaderView readerView;
    public ReaderActivity activity;

    public ReaderPresenter pagePresenter;

    /**
     * Lets the anonymous WordPositionFinder in createPageFactory read the controller field when it
     * resolves a position, so it sees the field's value at that moment.
     */
    public static ReaderContext getController(ReaderPagePresenter presenter){
        return presenter.controller;
    }

    /**
     * 初始化表示层
     *
     * @param controller 阅读器控制器
     */
    public void attach(ReaderContext controller) {
        // Assigned first because every following step fetches components from it.
        this.controller = controller;
        controller.setPageControl(this);
        bindListeners();
        applyReaderTheme();
        initExtras();
        attachAds();
        attachFactoryListener();
    }

    /**
     * 绑定视图
     *
     * @param viewGroup  页面视图
     * @param readerView 阅读器视图接口
     */
    public void bindView(ReaderViewGroup viewGroup, IReaderView readerView) {
        this.readerView = readerView;
        // The host context is cast to ReaderActivity, so any other host throws ClassCastException.
        // activity is used later for theming, the inflater lookup and each ChapterLoader.
        this.activity = (ReaderActivity) readerView.getHostContext();
        this.pagePresenter = PresenterProviders.getPresenter(this.readerView, ReaderPresenter.class);
        this.viewGroup = viewGroup;
        // The sides and bottom get 23 dp and the top gets 48 dp, each converted to pixels for this
        // screen.
        int contentPadding = ScreenUtils.dp2px(activity, 23.0F);
        int titleGap = ScreenUtils.dp2px(activity, 48.0F);
        this.viewGroup.setContentPadding(contentPadding, titleGap, contentPadding, contentPadding);
        // 低版本系统使用软件绘制层
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.viewGroup.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 打开指定章节
     *
     * @param position 章节索引
     */
    public void open(int position) {
        // The chapter is made current before the factory is built, so the new ChapterPresenter
        // starts from it.
        jumpToChapter(position);
        if (!opened) {
            startReading();
        }
        // A fresh factory is built on every open. opened is set only after that, so on a first
        // open startReading runs before any factory exists.
        createPageFactory(position);
        opened = true;
    }

    /**
     * 章节选中回调
     */
    @Override
    public void onChapterSelected(String bookId, int position, ChapterBean chapter, boolean preloaded) {
        // Nothing is prefetched until bindView has stored readerView. After that, chapters around
        // position are prefetched through the ReaderPresenter.
        if(readerView == null) return;
        getPresenter().prefetchChapters(position, controller.getComponent(ChapterView.class));
    }

    /**
     * 显示下一页
     */
    @Override
    public void showNextPage() {
        viewGroup.showNextPage();
    }

    @Override
    public void nextChapter() {
        // Both chapter moves take the neighbouring index from ChapterView and pass it to
        // openChapterRecord, with 0 as the second argument.
        ChapterView chapterHandler = controller.getComponent(ChapterView.class);
        getPresenter().openChapterRecord(chapterHandler.getNextChapterIndex(), 0);
    }

    @Override
    public void previousChapter() {
        ChapterView chapterHandler = controller.getComponent(ChapterView.class);
        getPresenter().openChapterRecord(chapterHandler.getPreviousChapterIndex(), 0);
    }

    /**
     * 显示上一页
     */
    @Override
    public void showPreviousPage() {
        viewGroup.showPreviousPage();
    }

    /**
     * 保存当前阅读位置
     */
    public void saveCurrentPosition() {
        // Does nothing before the first open or after close.
        if (!opened) return;

        ChapterView chapterHandler = controller.getComponent(ChapterView.class);
        TextSelectionView textSelectionView = controller.getComponent(TextSelectionView.class);
        int index = chapterHandler.getCurrentIndex();
        // Only a downloaded current chapter has its first visible element recorded through
        // TextSelectionView.setEndPosition. The page factory is rebuilt in either case.
        if (chapterHandler.isChapterDownloaded(index))
            textSelectionView.setEndPosition(viewGroup.getFirstVisibleElementPosition());

        createPageFactory(index);
    }

    public final void bindListeners() {
        // This listener later receives each new ChapterLoader from createPageFactory, so
        // createPageFactory must not run before this line.
        this.bookChangeListener = new PageTurnListener(controller);
        this.viewGroup.setOnBookChangeListener(bookChangeListener);
        this.viewGroup.setParagraphSelectedListener(new NoopPageGestureListener(controller));
        this.viewGroup.setOnTextWordElementClickListener(new NoopPageFilter(controller));
        this.viewGroup.setOnTextWordElementVisibleListener(new EmptyPageCallback(controller));
        this.viewGroup.setOnPageChangeListener(new PageChangeListener(controller));
        this.viewGroup.setOnPageScrollerListener(new EmptyPageListener(controller));
        // The callback checks readerView each time it fires, not once here.
        this.viewGroup.setPageChangeInterceptor(new RewardPageChecker(controller, () -> {
            if (readerView != null)
                readerView.showEndRecommend();
        }));
        // Receives readerView as it is now, so bindView must already have set it.
        this.viewGroup.setReadViewGestureListener(new TapZoneListener(readerView));
        //page provider in reader view
        DefaultPageProvider pageProvider = new DefaultPageProvider(controller.getPresenter());
        pageLoader = new ReaderPageFactory(pageProvider);

        ThemeView themeHandler = controller.getComponent(ThemeView.class);
        // Registers this presenter as a theme listener and then as a chapter listener; close
        // removes both registrations.
        themeHandler.onAttach(this);
        ChapterView chapterHandler = controller.getComponent(ChapterView.class);
        chapterHandler.addListener(this);

        ActivityBound boundView = controller.getComponent(ActivityBound.class);
        boundView.attachActivity(activity);
    }

    /**
     * Applies the full read configuration and the background to the view group. refreshTheme
     * redoes only the colors and the background.
     */
    public final void applyReaderTheme() {
        final ThemeView themeBridge = controller.getComponent(ThemeView.class);
        ReaderStyleHelper.applyReadConfig(activity, viewGroup, themeBridge.getReaderPageColor(activity));
        viewGroup.setReaderBackground(themeBridge.getBackground(activity));
    }

    public final void initExtras() {
    }

    public final void attachAds() {
        adHolderManager.attachAds(controller, readerView);
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * 关闭阅读页面，解绑监听并销毁视图
     */
    public void close() {
        // Clears all eight listeners set in bindListeners, so the view group no longer calls back
        // into the controller.
        viewGroup.setOnBookChangeListener(null);
        viewGroup.setParagraphSelectedListener(null);
        viewGroup.setOnTextWordElementClickListener(null);
        viewGroup.setOnTextWordElementVisibleListener(null);
        viewGroup.setOnPageChangeListener(null);
        viewGroup.setPageChangeInterceptor(null);
        viewGroup.setReadViewGestureListener(null);
        viewGroup.setOnPageScrollerListener(null);

        ThemeView themeHandler = controller.getComponent(ThemeView.class);
        themeHandler.onDetach(this);

        ChapterView chapterHandler = controller.getComponent(ChapterView.class);
        chapterHandler.removeListener(this);
        // Resetting opened makes the next open run startReading again and turns
        // saveCurrentPosition into a no-op.
        opened = false;
        detachFactoryListener();
        // The view group is destroyed last, after every listener and registration has been
        // removed.
        viewGroup.destroy();
    }

    public final void attachFactoryListener() {
        // Registration happens only when the inflater factory, or the one wrapped by
        // BackgroundFactory, is a SkinInflater; otherwise nothing is registered.
        final Object viewCreateFactory = findBackgroundFactory();
        if (viewCreateFactory instanceof SkinInflater) {
            ((SkinInflater) viewCreateFactory).registerChangeListener(controller.getComponent(ThemeView.class));
        }
    }

    public void detachFactoryListener() {
        final Object viewCreateFactory = findBackgroundFactory();
        if (viewCreateFactory instanceof SkinInflater) {
            // Passes the inflater to ThemeView's onDetach, undoing the registration made in
            // attachFactoryListener.
            controller.getComponent(ThemeView.class).onDetach((SkinInflater) viewCreateFactory);
        }
    }

    /**
     * 获取LayoutInflater的Factory，若为BackgroundFactory则取其内部的mViewCreateFactory
     */
    public final Object findBackgroundFactory() {
        final LayoutInflater mInflater = this.activity.getLayoutInflater();
        // getFactory returns null when no factory is installed, and the callers' instanceof checks
        // then fail.
        Object viewCreateFactory = mInflater.getFactory();
        //Factory is now BackgroundFactory
        if (viewCreateFactory instanceof BackgroundFactory) {
            // If the reflective read fails, the exception is discarded and the BackgroundFactory
            // itself is returned. Callers act on the result only if it is a SkinInflater.
            try {
                Class<?> backgroundFactoryClass = Class.forName("com.noober.background.BackgroundFactory");
                Field viewCreateFactoryField = backgroundFactoryClass.getDeclaredField("mViewCreateFactory");
                viewCreateFactoryField.setAccessible(true);
                viewCreateFactory = viewCreateFactoryField.get(viewCreateFactory);
            } catch (Exception e) {
            }
        }
        return viewCreateFactory;
    }

    /**
     * 设置翻页动画
     *
     * @param index 动画索引
     */
    public void setAnimationStyle(int index) {
        // Index 0 selects Simulation, and 1 and 2 both select CoverHorizontal. Any other index
        // keeps the current animationStyle, which is null before the first call, and still passes
        // it to viewGroup.
        if (index == 0) {
            animationStyle = AnimationStyle.Simulation;
        } else if (index == 1) {
            animationStyle = AnimationStyle.CoverHorizontal;
        } else if (index == 2) {
            animationStyle = AnimationStyle.CoverHorizontal;
        }
        viewGroup.setAnimationStyle(animationStyle);
    }

    @Override
    public void onThemeChanged(String id, boolean night) {
        refreshTheme();
    }

    public final void jumpToChapter(int position) {
        ChapterView chapterHandler = controller.getComponent(ChapterView.class);
        chapterHandler.setCurrentChapter(position, true);
    }

    public final void startReading() {
        // Runs once per open cycle: it ends PageTimer's page view, binds the controller, loads ad
        // data and sets CoverHorizontal as the default through index 1.
        PageTimer.getInstance().finishPageView();
        controller.bind();
        adHolderManager.loadAdData();
        setAnimationStyle(1);
    }

    public final void createPageFactory(int position) {
        // A new ChapterLoader is made on each call and handed to bookChangeListener, replacing the
        // loader from the previous call.
        final ChapterLoader chapterLoader = new ChapterLoader(activity, controller,
                controller.getComponent(ChapterView.class));
        bookChangeListener.setListener(chapterLoader);
        // A chapter with no parsed page is fetched as opening a chapter fetches it; the next turn
        // then builds its page from the cached file.
        chapterLoader.setListener(chapter -> getPresenter().fetchChapterContent(chapter, new ChapterLoadListener() {
            @Override
            public void onChapterLoaded(ChapterContentBean contentBean) {
            }

            @Override
            public void onLoadError(int code, String msg) {
                // A load error exits the reader through readerView with the error message; a
                // successful load does nothing here.
                readerView.exitWithMessage(msg);
            }
        }));

        ChapterPresenter pageView = new ChapterPresenter(activity, chapterLoader,new WordPositionFinder() {
            @Override
            public TextWordPosition resolveStart(Line line) {
                // The start is the saved word index that TextSelectionView returns for the current
                // book. With ReadProgressRecorder, that is the saved start position, or 0 when no
                // record exists.
                int pos = getController(ReaderPagePresenter.this).getComponent(TextSelectionView.class)
                        .indexOfWord(getController(ReaderPagePresenter.this).getBookId());
                return TextWordPosition.at(line, pos);
            }

            @Override
            public TextWordPosition resolveEnd(Line line) {
                int pos = getController(ReaderPagePresenter.this).getEntry().getEndOffset();
                // A non-positive end offset yields null. For example, 0 gives no end position,
                // while 5 gives the position at offset 5 in line.
                return pos > 0 ? TextWordPosition.at(line, pos) : null;
            }

            @Override
            public TextWordPosition resolveNearest(Line line) {
                // Unlike resolveEnd, this uses the nearest offset whatever its value.
                return TextWordPosition.at(line, getController(ReaderPagePresenter.this).getEntry().getNearestOffset());
            }
        }, this.controller, position);
        // The new factory replaces the previous one before the chapter callback is attached to it.
        viewGroup.setBookPageFactory(pageView);
        pageView.setChapterCallback(pageLoader);
    }
    @NonNull
    public final ReaderPresenter getPresenter() {
        // Returns the ReaderPresenter that bindView obtained.
        return pagePresenter;
    }
    public final void refreshTheme() {
        // Runs on every theme change through onThemeChanged.
        final ThemeView themeBridge = controller.getComponent(ThemeView.class);
        ReaderStyleHelper.applyColors(themeBridge.getReaderPageColor(activity));
        viewGroup.setReaderBackground(themeBridge.getBackground(activity));
    }
}
