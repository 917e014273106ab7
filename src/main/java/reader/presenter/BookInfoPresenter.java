/*
 * Presenter that asks BookShelfRepository to add a book to the shelf and tells the attached
 * ReadMenuView when the server reports success.
 */
package reader.presenter;

import com.selbevia.midunovel.common.api.beans.ApiResult;

import app.mvp.presenter.BasePresenter;
import app.net.error.ApiObserver;
import book.repository.BookShelfRepository;

import novel.rhino.service.book.bean.BookInfoBean;

import rhino.novel.biz_reader.readermenu.ReadMenuView;

/**
* @Description: 图书详情有关的业务处理器
*/
public class BookInfoPresenter extends BasePresenter<ReadMenuView> {

    /**
     * 添加到书库
     *
     * @param bookInfoBean
     */
    public void addBook(BookInfoBean bookInfoBean) {
        BookShelfRepository.getInstance().addBookToShelf(bookInfoBean, getView()).subscribe(new ApiObserver<ApiResult>(getView()) {
            @Override
            public void onSuccess(ApiResult apiResult) {
                // The view may have detached before the response arrives, so a null view drops the
                // result.
                if (BookInfoPresenter.this.getView() == null) {
                    return;
                }
                // A null result, or one not marked as a success, is ignored without notifying the
                // view.
                if (apiResult != null && apiResult.isSuccess()) {
                    BookInfoPresenter.this.getView().onAddLibrarySuccess();
                }
            }

            @Override
            public boolean onFail(Throwable ex) {
                return false;
            }
        });
    }
}
