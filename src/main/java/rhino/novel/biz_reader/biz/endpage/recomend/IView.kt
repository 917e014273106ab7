/*
 * Receives the presenter's results: a first page to show, later pages to append, or a failure.
 */
package rhino.novel.biz_reader.biz.endpage.recomend

import com.selbevia.midunovel.common.mvp.view.BaseView
import novel.rhino.service.book.bean.StoreBookBean

interface IView : BaseView {
    fun showBooks(books: List<StoreBookBean>)
    fun appendBooks(books: List<StoreBookBean>)
    fun showError()
}
