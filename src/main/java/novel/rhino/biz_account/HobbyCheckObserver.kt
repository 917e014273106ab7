/*
 * ApiObserver for the hobby-check request. It reads the response as a UserInfoBean and reports
 * whether hobby_category_ids has any entries. On success it also posts the user to the account
 * service LiveData, writes it as JSON under "SP_KEY_USER_INFO" and, when the key allows, stores it
 * in ApiCache. Failures go to onError.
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

internal class HobbyCheckObserver(
    val cacheKey: CacheKey?,
    val onError: (Throwable) -> Boolean,
    lifecycleView: BaseView? = null,
    mView: BaseView? = null,
    val haveHobby: (Boolean) -> Unit,
) : ApiObserver<Any?>(
    mView
) {
    override fun onFail(throwable: Throwable?): Boolean {
        // A null throwable is replaced by a new Throwable so onError never receives null; its
        // Boolean result is returned to ApiObserver.
        return onError.invoke(throwable ?: Throwable())
    }

    override fun onSuccess(data: Any?) {
        // A null or non-UserInfoBean payload throws here, before haveHobby is called or anything
        // is stored.
        data as UserInfoBean
        // A null or empty list reports false; a list of [3, 5] reports true.
        haveHobby(!data.hobby_category_ids.isNullOrEmpty())
        AppContextHolder.accountService().getUserInfoLiveData().postValue(data)
        PrefStore.putJson("SP_KEY_USER_INFO", data)
        // Caching needs a key with positive maxAge. The key is the class string, e.g. "class
        // novel.rhino.common.bean.user.UserInfoBean", followed by the key.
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
