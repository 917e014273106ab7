/*
 * Page builder for the reader. On creation it selects the starting chapter in the session's
 * ChapterView. It also writes the theme's page text colour into the shared body and title text
 * styles. Recycle events and page-reuse hooks from the PageBuilder base go to an optional
 * ChapterCallback. With no callback set, the reuse hooks return null.
 */
package app.reader.chapter;

import android.app.Activity;

import reader.view.ChapterView;
import reader.view.ThemeView;
import app.session.ReaderContext;
import app.text.layout.style.MutableTextStyle;
import app.text.layout.style.TextStyle;
import app.reader.page.layout.PageItem;
import app.reader.page.layout.WordPositionFinder;
import app.reader.page.layout2.PageBuilder;
import app.reader.page.layout2.TextPage;
import app.reader.layout.PageResolver;
import app.render.ContentManager;

/**
 * 1.初始化页面绘制居外配置
 * 2.处理用户的滑动与翻页事件, 主要是向前/后翻页
 */
public class ChapterPresenter extends PageBuilder {

    public ChapterCallback chapterCallback;

    public Activity activity;

    public ChapterView chapterView;

    public ThemeView themeView;

    public ChapterPresenter(Activity activity,
                            PageResolver pageProvider,
                            WordPositionFinder finder,
                            ReaderContext readerContext,
                            int index) {
        super(activity, pageProvider, finder);
        this.activity = activity;
        // Precondition: readerContext must have ChapterView and ThemeView registered. Both are
        // used below without null checks.
        chapterView = readerContext.getComponent(ChapterView.class);
        themeView = readerContext.getComponent(ThemeView.class);

        // Selects the starting chapter before any page is built.
        chapterView.selectChapter(index);

        applyTheme();
    }

    public void setChapterCallback(ChapterCallback chapterCallback) {
        this.chapterCallback = chapterCallback;
    }

    @Override
    public void onRecycle(PageItem page) {
        // The base's recycle hook is what drives the callback's onPageSelected.
        if (chapterCallback != null) {
            chapterCallback.onPageSelected(page);
        }
    }

    public final void applyTheme() {
        // The first value of the theme's page colour pair is used as the text colour for both
        // styles.
        int textColor = themeView.getReaderPageColor(activity).getFirst();
        TextStyle primary = ContentManager.getInstance().getStyleConfig().getTextStyle();
        TextStyle secondary = ContentManager.getInstance().getStyleConfig().getTitleStyle();

        // Only mutable styles can be recoloured; any other style keeps its colour. Both styles
        // belong to the ContentManager singleton's config, so the change reaches every user of
        // that config.
        if (primary instanceof MutableTextStyle) {
            ((MutableTextStyle)primary).setTextColor(textColor);
        }

        if (secondary instanceof MutableTextStyle) {
            ((MutableTextStyle)secondary).setTextColor(textColor);
        }
    }

    public interface ChapterCallback {

        void onPageSelected(PageItem page);

        TextPage createPreviousPage(PageItem current, int position);

        TextPage createNextPage(PageItem current, int position);
    }

    @Override
    public TextPage findReusablePage(PageItem current, int position) {
        // The two reuse hooks only forward: findReusablePage goes to createPreviousPage and
        // createReusablePage goes to createNextPage.
        if (chapterCallback != null) {
            return chapterCallback.createPreviousPage(current, position);
        }

        return null;
    }

    @Override
    public TextPage createReusablePage(PageItem current, int position) {
        if (chapterCallback != null) {
            return chapterCallback.createNextPage(current, position);
        }

        return null;
    }
}
