/*
 * ApiObserver for the user-info request that follows HobbyCheckObserver's success path but has no
 * hobby callback. It casts the response to UserInfoBean, posts it to the account service LiveData
 * and saves it as JSON under "SP_KEY_USER_INFO". Failures pass to onError.
 */
package novel.rhino.biz_account

import app.config.AppContextHolder
import app.network.cache.ApiCache
import app.network.cache.CacheKey
import app.util2.PrefStore
import app.service.account.accountService
import com.selbevia.midunovel.common.mvp.view.BaseView
import app.net.error.ApiObserver
import novel.rhino.common.api.cache.ApiBaseCacheBean
import novel.rhino.common.bean.user.UserInfoBean

internal class UserInfoObserver(
    val cacheKey: CacheKey?,
    val onError: (Throwable) -> Boolean,
    lifecycleView: BaseView? = null,
    mView: BaseView? = null,
) : ApiObserver<Any?>(
    mView
) {
    override fun onFail(throwable: Throwable?): Boolean {
        // A null throwable becomes a new Throwable; onError's Boolean goes back to ApiObserver.
        return onError.invoke(throwable ?: Throwable())
    }

    override fun onSuccess(data: Any?) {
        // A null or different payload throws here, so nothing is posted or stored.
        data as UserInfoBean
        AppContextHolder.accountService().getUserInfoLiveData().postValue(data)
        PrefStore.putJson("SP_KEY_USER_INFO", data)
        // Caching only happens for a key with positive maxAge, stored under the class string
        // followed by the key.
        if (null != cacheKey && cacheKey.maxAge > 0) {
            val key = UserInfoBean::class.java.toString() + cacheKey.key
            ApiCache.cache.putObject(
                key, ApiBaseCacheBean(
                    System.currentTimeMillis(), key, data
                )
            )
        }
    }
}
