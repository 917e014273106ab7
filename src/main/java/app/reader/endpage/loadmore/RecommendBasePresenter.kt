package app.reader.endpage.loadmore

import app.mvp.presenter.BasePresenter
import rhino.novel.biz_reader.biz.endpage.recomend.IView

/**
 * Base of the end-page recommend presenters: the view is an IView, loadRecommend starts a book's
 * list and loadCurrentPage fetches the next page.
 */
abstract class RecommendBasePresenter<V : IView> : BasePresenter<V>() {

    abstract fun loadRecommend(bookId: String, category: Int)

    abstract fun loadCurrentPage()
}
