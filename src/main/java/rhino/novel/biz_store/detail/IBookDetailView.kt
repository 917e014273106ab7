/*
 * Callbacks through which BookDetailPresenter hands the detail, similar-book pages, the
 * you-might-like list and similar-book errors to the screen.
 */
package rhino.novel.biz_store.detail

import com.selbevia.midunovel.common.mvp.view.BaseView
import novel.rhino.service.book.bean.BookDetailBean
import novel.rhino.service.book.bean.StoreBookBean

interface IBookDetailView : BaseView {
    fun showFirstPage(books: List<StoreBookBean>)
    fun appendSimilarBooks(books: List<StoreBookBean>)
    fun showBookDetail(book: BookDetailBean)
    fun showYouMightLike(books: List<StoreBookBean>)
    fun showSimilarError()
}
