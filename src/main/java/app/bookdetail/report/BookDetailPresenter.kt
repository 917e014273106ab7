package app.bookdetail.report

import app.mvp.presenter.BasePresenter
import rhino.novel.biz_store.detail.IBookDetailView

abstract class BookDetailPresenter : BasePresenter<IBookDetailView>() {

    abstract fun loadDetail(bookId: String)

    /**
     * loadRecommend and loadYouMightLike take no bookId. Subclasses supply any book context
     * themselves.
     */
    abstract fun loadRecommend()

    abstract fun loadYouMightLike()
}
