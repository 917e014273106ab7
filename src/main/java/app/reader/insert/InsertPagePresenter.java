/*
 * Shows the insert ad as a full reader page. It supplies InsertFrameView as its view factory and
 * takes whatever size the host offers. While the page is showing, it marks the current chapter as
 * cached in BookCacheView, and it clears that mark when the page pauses.
 */
package app.reader.insert;

import android.content.Context;
import android.view.LayoutInflater;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import app.mvp.view.PageView;
import app.mvp.view.ViewFactory;
import app.reader.advert.PageInsertAdLoader;
import app.session.ReaderContext;
import reader.view.BookCacheView;
import reader.view.ChapterView;
import app.reader.page.layout.PageHost;

/**
 * 将插屏广告作为一页来展示
 */
public class InsertPagePresenter extends PageView<PageInsertAdLoader> {

    /**
     * Evaluated as soon as the super constructor returns, so it holds whatever context the
     * superclass has set by that point.
     */
    public ReaderContext readerContext = getReaderContext();

    public InsertPagePresenter(BaseView baseView, PageInsertAdLoader adLoader, Context context, LayoutInflater inflater) {
        super(adLoader, context, inflater);
    }

    @Override
    public void attachTo(PageHost pageHost) {
        super.attachTo(pageHost);
    }

    @Override
    public ViewFactory<PageInsertAdLoader> createViewFactory() {
        return new InsertFrameView(getReaderContext());
    }

    @Override
    public void onPause() {
        super.onPause();

        // 查找真实的当前ID
        String currentChapterId = readerContext.getComponent(ChapterView.class).getCurrentChapterId();

        readerContext.getComponent(BookCacheView.class).setBookCached(currentChapterId, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 触发当前位置有变化
        String currentChapterId = readerContext.getComponent(ChapterView.class).getCurrentChapterId();
        // Mirrors onPause: true while the page is showing, false after it pauses.
        readerContext.getComponent(BookCacheView.class).setBookCached(currentChapterId, true);
    }

    @Override
    public int measureWidth(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming specs are returned unchanged, so the page fills the space the host gives
        // it.
        return widthMeasureSpec;
    }

    @Override
    public int measureHeight(int widthMeasureSpec, int heightMeasureSpec) {
        return heightMeasureSpec;
    }
}
