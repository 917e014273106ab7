/*
 * Counts page turns per book and adds the current book to the shelf once a book reaches five
 * turns. The reader must call setBookId before turning pages; each onPageChange bumps that book's
 * counter, may fire a one-time Adjust event, and at the limit starts an asynchronous add whose
 * result reaches AddShelfObserver. The counters live in one map shared with the observer's success
 * log and are cleared when the view detaches.
 */
package rhino.novel.biz_reader.biz.autoaddshelf

import app.config.AppContextHolder
import app.network.cache.ApiCache
import app.network.cache.CacheKey
import app.util2.PrefStore
import app.ui.popup.ToastHelper
import app.service.book.bookShelfService
import app.net.error.ApiObserver
import app.util.Logger
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.selbevia.midunovel.common.mvp.view.BaseView
import com.selbevia.midunovel.common.utils.RxJavaUtils
import novel.rhino.common.api.cache.ApiBaseCacheBean
import app.session.ReaderContext
import reader.page.BasePresenter
import rhino.novel.biz_reader.R

class AutoAddShelfManager(view: BaseView) : BasePresenter(view) {
    /**
     * Stays null until setBookId runs; turns made before that are counted under the null key and
     * never trigger an add.
     */
    private  var bookId: String? = null
    private  val pageLimit = 5

    //多个书籍则拿bookId作为键
    private val pageCounts = HashMap<String?, Int>()

    /**
     * For example, turns 1–4 only count, the 5th calls autoAddShelf, and every later turn calls it
     * again, relying on the isInShelf check to do nothing; forward is used only in the log.
     */
    fun onPageChange(forward: Boolean) {
        val count = pageCounts[bookId] ?: 0
        pageCounts[bookId] = count + 1
        trackOnePageTurned(pageCounts[bookId]?:0)
        if ((pageCounts[bookId] ?: 0) >= pageLimit) {
            bookId?.let {
                autoAddShelf(it)
            }
            Logger.log("onPageChange,forward=$forward  bookId=$bookId times=${pageCounts[bookId]}")
        }
    }
    /**
     * Clearing here makes every book start again from zero when a new view attaches.
     */
    override fun detachView() {
        super.detachView()
        pageCounts.clear()
    }

    fun onPageIndexChanged(pageIndex: Int) {
        // NOP
    }

    fun setBookId(context: ReaderContext) {
        bookId = context.bookId
    }

    fun onContextChanged(context: ReaderContext?) {
        // NOP
    }

    /**
     * Returns early for the first two turns, so the event can first fire on the third turn of a
     * book; once the preference flag is stored it is skipped for good.
     */
    private fun trackOnePageTurned(times: Int) {
        if (times<=2) return
        val adjustFlag = "ADJUST_TURNED_ONE_PAGE"
        var adjustTurned = PrefStore.getBoolean(adjustFlag, false)
        if (!adjustTurned) {
            Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
            adjustTurned = true
            PrefStore.putBoolean(adjustFlag, adjustTurned)
        }
    }

    /**
     * Results are mapped to their data, run on IO, and delivered on the main thread to an observer
     * whose failure handler always returns true.
     */
    private fun autoAddShelf(bookId: String) {
        if (AppContextHolder.instance.bookShelfService.isInShelf(bookId)) {
            return
        }
        val result = AppContextHolder.instance.bookShelfService.addToBookShelf(bookId, view)
        result.map(RxJavaUtils.apiResultToData<Any?>())
            .compose(RxJavaUtils.ioToMainTransformer())
            .subscribe(AddShelfObserver(null,
                onFailHandler = {
                    true
                }, null, null, this@AutoAddShelfManager))
    }

    class AddShelfObserver<T>(
        private val cacheKey: CacheKey?,
        private val onFailHandler: (Throwable) -> Boolean,
        view: BaseView?,
        observerView: BaseView?,
        private val manager: AutoAddShelfManager,
    ) : ApiObserver<T>(observerView) {

        /**
         * A null error is replaced with a plain Throwable so the handler always gets a non-null
         * value.
         */
        override fun onFail(e: Throwable?): Boolean {
            return onFailHandler(e ?: Throwable())
        }
        override fun onSuccess(result: T) {
            // The toast is shown only while the manager still has a view with a host context.
            val stringRes = manager.getView()?.getHostContext()?.let {
                it.getString(R.string.auto_add_bookshelf_toast)
            }
            stringRes?.let {
                ToastHelper.makeToast(manager.getView()?.getHostContext(), it)
            }
            Logger.log("autoAddSuccess bookId=" + manager.bookId + " times=" + manager.pageCounts[manager.bookId])
            // Caching runs only with a cache key whose maxAge is positive; the result is stored
            // with the current time under the key's text prefixed by the class name of Any.
            cacheKey?.takeIf { it.maxAge > 0 }?.also { cacheKey ->
                val requestToCacheKey = cacheKey.key
                val cacheKey =
                    Any::class.java.toString() + requestToCacheKey
                val cacheBean =
                    ApiBaseCacheBean(System.currentTimeMillis(), cacheKey, result)
                ApiCache.cache.putObject(cacheKey, cacheBean)
            }
        }
    }

}
