/*
 * Presenter for a book detail screen. loadDetail gets the detail either from a fresh cache entry
 * or from the book service, shows it, and then uses its category to start a paged similar-books
 * request. loadYouMightLike fetches a separate list. hashId and categoryId are set by loadDetail
 * and feed every similar-books request body. Until then they keep their initial values. Two
 * loading flags drop a request while one of the same kind is still in flight.
 */
package rhino.novel.biz_store.detail

import app.config.AppContextHolder
import app.net.error.ApiObserver
import app.network.cache.ApiCache
import app.network.cache.CacheKey
import app.network3.ApiServiceFactory
import app.service.book.bookService
import app.bookdetail.report.BookDetailPresenter as BaseBookDetailPresenter
import app.util.JsonUtils
import app.util.Logger
import app.util2.RequestBodies
import com.google.gson.reflect.TypeToken
import com.selbevia.midunovel.common.utils.RxJavaUtils
import novel.rhino.common.api.cache.ApiBaseCacheBean
import novel.rhino.service.book.bean.BookDetailBean
import novel.rhino.service.book.bean.StoreBookBean
import rhino.novel.biz_store.api.Api

class BookDetailPresenter : BaseBookDetailPresenter() {

    private var hashId: String = ""
    private var categoryId = 0
    /**
     * Next similar-books page to request; it advances only after a non-empty page and is reset to
     * 1 for each newly shown detail.
     */
    private var page = 1
    var loadingSimilar = false
    var loadingYouMightLike = false

    override fun loadRecommend() {
        loadSimilarBooks(page)
    }

    override fun loadYouMightLike() {
        // Drops the call while a previous one is pending; both callbacks clear the flag.
        if (loadingYouMightLike) return
        loadingYouMightLike = true

        val api = ApiServiceFactory.createService(Api::class.java)
        api.refreshYouMightLike()
            .map(RxJavaUtils.apiResultToData())
            .compose(RxJavaUtils.ioToMainTransformer())
            .subscribe(object : ApiObserver<Any?>(getView()) {
                override fun onFail(t: Throwable?): Boolean {
                    // On failure the view is given an empty list rather than an error.
                    this@BookDetailPresenter.getView()?.showYouMightLike(arrayListOf())
                    loadingYouMightLike = false
                    return true
                }

                override fun onSuccess(data: Any?) {
                    val bookList = data as List<StoreBookBean>?
                    this@BookDetailPresenter.getView()?.showYouMightLike(bookList!!)
                    loadingYouMightLike = false
                }
            })
    }

    private fun resetPageAndReload() {
        page = 1
        loadRecommend()
    }

    fun showBookDetailView(bookDetail: BookDetailBean?) {
        bookDetail?.let {
            getView()?.showBookDetail(it)
        }
    }

    private fun loadSimilarBooks(requestedPage: Int) {
        if (loadingSimilar) return
        loadingSimilar = true
        // Request body: the requested page plus the hashId and categoryId stored by loadDetail.
        val requestBody = RequestBodies.newBuilder().apply {
            put("page", requestedPage)
            put("category_id", categoryId)
            put("hash_id", hashId)
        }.build()
        val api = ApiServiceFactory.createService(Api::class.java)
        api.getSimilar(requestBody)
            .map(RxJavaUtils.apiResultToData())
            .compose(RxJavaUtils.ioToMainTransformer())
            .subscribe(object : ApiObserver<Any?>(getView()) {
                override fun onFail(t: Throwable?): Boolean {
                    this@BookDetailPresenter.getView()?.showSimilarError()
                    loadingSimilar = false
                    return true
                }

                override fun onSuccess(data: Any?) {
                    val books = data as List<StoreBookBean>?
                    when {
                        // Page 1 or lower replaces the list; later pages append to it.
                        requestedPage <= 1 -> this@BookDetailPresenter.getView()?.showFirstPage(books!!)
                        else -> this@BookDetailPresenter.getView()?.appendSimilarBooks(books!!)
                    }
                    // Example: page 2 returns 10 books, so the next call asks for page 3; an empty
                    // page leaves page at 2, so the next call repeats it.
                    if (!books.isNullOrEmpty()) {
                        page++
                    }
                    loadingSimilar = false
                }
            })
    }

    override fun loadDetail(bookId: String) {
        hashId = bookId

        val bookService = AppContextHolder.bookService

        // The observable is built before the cache check but is only subscribed when no fresh
        // cache entry is used.
        val observable = bookService.loadBookDetail("", bookId, false)
        val key: CacheKey? = CacheKey.forKey(bookId)
        // Caching applies only when CacheKey.forKey yields a key with a positive max age.
        if (key != null && key.maxAge > 0) {
            Logger.log("testCache enable cache")
            // A cached detail is used while it is younger than the key's max age
            val cached: Any? = JsonUtils.fromJson(ApiCache.cache.getString(BookDetailBean::class.java.toString() + key.key),
                object : TypeToken<ApiBaseCacheBean<BookDetailBean>>() {}.type)
            val baseCache: ApiBaseCacheBean<*> =
                if (cached is ApiBaseCacheBean<*> && (cached.cacheData == null || cached.cacheData is BookDetailBean)) cached
                else ApiBaseCacheBean<BookDetailBean>()
            // Example: with updateTime 1000 and maxAge 500, the entry is used at time 1400 because
            // 1500 is still ahead, but not at 1600.
            if (System.currentTimeMillis() - (baseCache.updateTime + key.maxAge) < 0 && baseCache.cacheData != null) {
                val data = baseCache.cacheData!! as BookDetailBean
                showBookDetailView(data)
                // categoryId is set before resetPageAndReload so the first similar-books request
                // carries it.
                categoryId = data.book.categoryId
                resetPageAndReload()
                return
            }
        }
        observable.map(RxJavaUtils.apiResultToData())
            .compose(RxJavaUtils.ioToMainTransformer())
            .subscribe(object : ApiObserver<Any?>(getView()) {
                override fun onFail(t: Throwable?): Boolean {
                    // With no detail to show, a failed load closes the view.
                    this@BookDetailPresenter.getView()?.close()
                    return false
                }

                override fun onSuccess(data: Any?) {
                    val detail = data as BookDetailBean
                    showBookDetailView(detail)
                    categoryId = detail.book.categoryId
                    resetPageAndReload()
                    if (key != null && key.maxAge > 0) {
                        val realKey = BookDetailBean::class.java.toString() + key.key
                        // Stores the fresh detail with the current time, under the same
                        // class-name-plus-key string the cache read uses.
                        val baseCacheBean = ApiBaseCacheBean(System.currentTimeMillis(), realKey, data)
                        ApiCache.cache.putObject(realKey, baseCacheBean)
                    }
                }
            })
    }
}
