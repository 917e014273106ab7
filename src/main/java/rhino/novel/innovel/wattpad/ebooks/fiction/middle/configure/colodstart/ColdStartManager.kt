/*
 * Keeps the process-wide cold-start configuration and refreshes it from the server.
 * requestColdStartConfig calls the coldStart endpoint on an IO thread and unwraps the API result.
 * Back on the main thread it replaces config and saves it as JSON under START_CONFIG, which
 * ColdStartServiceImpl.init reads back on the next start.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.configure.colodstart

import com.selbevia.midunovel.common.utils.RxJavaUtils

import app.network3.ApiServiceFactory
import app.network.cache.ApiCache
import app.network.cache.CacheKey
import app.util2.PrefStore
import app.net.error.ApiObserver

import novel.rhino.common.api.cache.ApiBaseCacheBean

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.configure.ConfigApiService
import rhino.novel.innovel.wattpad.ebooks.fiction.middle.configure.bean.ColdStartConfig

object ColdStartManager {

    /**
     * Starts as a default instance. init replaces it from stored JSON, then each successful
     * request replaces it again, so readers see whichever value came last.
     */
    var config = ColdStartConfig()

    fun requestColdStartConfig() {
        // Returning false is the whole error policy here: a failure is neither retried nor saved,
        // and config keeps its previous value.
        val failHandler: (Throwable) -> Boolean = { false }
        // Response caching is not used for this request.
        val cacheKey: CacheKey? = null
        ApiServiceFactory
                .instance
                .createService(ConfigApiService::class.java)
                .coldStart()
                .map(RxJavaUtils.apiResultToData<ColdStartConfig>())
                .compose(RxJavaUtils.ioToMainTransformer())
                .subscribe(
                        object : ApiObserver<ColdStartConfig>(null) {
                            override fun onSuccess(result: ColdStartConfig?) {
                                // A null result changes neither the in-memory config nor the
                                // stored JSON.
                                result?.let {
                                    config = result
                                    PrefStore.putJson("START_CONFIG", result)
                                }
                                if (cacheKey != null && cacheKey.maxAge > 0L) {
                                    val key = "${ColdStartConfig::class.java}${cacheKey.key}"
                                    ApiCache.cache.putObject(key, ApiBaseCacheBean(System.currentTimeMillis(), key, result))
                                }
                            }

                            override fun onFail(t: Throwable?): Boolean {
                                // A null error becomes a new Throwable, so the handler always
                                // receives a non-null value.
                                return failHandler(t ?: Throwable())
                            }
                        }
                )
    }

}
