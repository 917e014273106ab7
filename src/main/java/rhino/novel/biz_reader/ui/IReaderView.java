/*
 * Declares the callbacks a reader screen offers: showing content or a page type, exiting with a
 * message, loading and menu toggling, book detail, and end recommendations.
 */
package rhino.novel.biz_reader.ui;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import novel.rhino.service.book.bean.BookDetailBean;

public interface IReaderView extends BaseView {

    void showContent();

    void showPage(int type);

    void exitWithMessage(String message);

    void onBookDetailLoaded(BookDetailBean bean);

    void hideLoadingDialog();

    /**
     * 显示末章推荐
     */
    void showEndRecommend();

    void showLoadingDialog();

    void toggleMenu();
}
