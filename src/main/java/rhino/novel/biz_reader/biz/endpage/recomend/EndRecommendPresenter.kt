/*
 * Loads similar-book recommendations page by page and hands them to an IView. loadRecommend stores
 * the book and category, resets to page 1 and posts page, category and book id to the
 * similar-books API, with results delivered on the main thread. A PageCallback bound to the
 * requested page replaces or appends the list, advances the page counter and clears the shared
 * loading flag, which the error path also clears.
 */
package rhino.novel.biz_reader.biz.endpage.recomend

import app.network3.ApiServiceFactory
import app.network.cache.ApiCache
import app.network.cache.CacheKey
import app.util2.RequestBodies
import app.reader.endpage.loadmore.RecommendBasePresenter
import com.selbevia.midunovel.common.mvp.view.BaseView
import app.net.error.ApiObserver
import com.selbevia.midunovel.common.utils.RxJavaUtils
import novel.rhino.common.api.cache.ApiBaseCacheBean
import novel.rhino.service.book.bean.StoreBookBean
import rhino.novel.biz_reader.api.Api

class EndRecommendPresenter : RecommendBasePresenter<IView>() {

    /**
     * While true, fetchPage returns at once, so any call made before the callback clears it, even
     * loadRecommend, issues no request.
     */
    var loading: Boolean = false

    private var categoryId: Int = 0

    private var page: Int = 1

    private var bookId: String = ""

    override fun loadCurrentPage() {
        fetchPage(page)
    }

    override fun loadRecommend(bookId: String, category: Int) {
        this.bookId = bookId;
        categoryId = category;
        page = 1;
        loadCurrentPage()
    }

    private fun fetchPage(page: Int) {
        if (loading) {
            return
        }

        loading = true

        val requestBody =
                with(RequestBodies.newBuilder()) {
                    put("page", page)
                    put("category_id", categoryId)
                    put("hash_id", bookId)
                    build()
                }

        ApiServiceFactory.instance.createService(Api::class.java).getSimilar(requestBody)
                .map(RxJavaUtils.apiResultToData())
                .compose(RxJavaUtils.ioToMainTransformer())
                .subscribe(
                        PageCallback(
                                cacheKey = null,
                                onError = {
                                    view?.showError()
                                    loading = false
                                    true
                                },
                                view = view,
                                presenter = this,
                                page = page
                        )
                )
    }

    /**
     * The cache write below runs only for a key with a positive maxAge; fetchPage passes none.
     */
    class PageCallback(
            private val cacheKey: CacheKey?,
            private val onError: (Throwable) -> Boolean,
            view: BaseView?,
            private val presenter: EndRecommendPresenter,
            private val page: Int
    ) : ApiObserver<Any>(view) {

        /**
         * A null throwable becomes a bare Throwable, and onError's Boolean result is returned
         * unchanged.
         */
        override fun onFail(throwable: Throwable?): Boolean = onError.invoke(throwable ?: Throwable())

        override fun onSuccess(data: Any?) {
            val books = data as List<StoreBookBean>
            // Example: after loadRecommend the response for page 1 replaces the list and page
            // becomes 2; the next loadCurrentPage asks for page 2 and its books are appended.
            if (page <= 1) {
                presenter.view?.showBooks(books)
            } else {
                presenter.view?.appendBooks(books)
            }
            // An empty page leaves the counter unchanged, so the same page is requested again next
            // time.
            if (books.isNotEmpty()) {
                presenter.page++
            }
            presenter.loading = false

            if (cacheKey != null && cacheKey.maxAge > 0) {
                // Cache entries are keyed by the result type plus the request key
                val key = List::class.java.toString() + cacheKey.key
                ApiCache.cache.putObject(
                        key,
                        ApiBaseCacheBean(
                                System.currentTimeMillis(),
                                key,
                                data
                        )
                )
            }
        }
    }
}
