/*
 * Completes the device registration call. Errors go to the supplied callback, with a null error
 * replaced by a new Throwable. A successful result is cached only when a cache key with a positive
 * maxAge was given, under "class java.lang.Object" plus that key.
 */
package com.demo.middle_push

import app.network.cache.ApiCache
import app.network.cache.CacheKey
import com.selbevia.midunovel.common.mvp.view.BaseView
import app.net.error.ApiObserver
import novel.rhino.common.api.cache.ApiBaseCacheBean

class PushRegisterObserver(
    private val cacheKey: CacheKey?,
    private val onFailure: (Throwable) -> Boolean,
    lifecycleView: BaseView?,
    view: BaseView?
) : ApiObserver<Any?>(view) {

    override fun onFail(e: Throwable?): Boolean {
        return onFailure(e ?: Throwable())
    }

    override fun onSuccess(result: Any?) {
        cacheKey?.let {
            if (it.maxAge > 0L) {
                val key = Any::class.java.toString() + it.key
                ApiCache.cache.putObject(key, ApiBaseCacheBean(System.currentTimeMillis(), key, result))
            }
        }
    }
}
