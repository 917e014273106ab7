/*
 * Takes the result of an update check and decides whether the server's version code is higher than
 * the installed one. It reports that answer to the caller's callback and to the update LiveData,
 * and shows the update dialog when the version is newer. After a success it may also store the
 * response in the API cache under the given key.
 */
package com.demo.biz_update

import android.app.Activity
import app.config.AppContextHolder
import app.network.cache.ApiCache
import app.network.cache.CacheKey
import app.core.feature.update.updateViewModel
import com.selbevia.midunovel.common.mvp.view.BaseView
import app.io.zip.AppUtils
import app.net.error.ApiObserver
import novel.rhino.common.api.cache.ApiBaseCacheBean

class UpdateCheckObserver(
    private val cacheKey: CacheKey?,
    private val onFailure: (Throwable) -> Boolean,
    lifecycleView: BaseView?,
    view: BaseView?,
    private val onNewVersion: (Boolean) -> Unit,
    private val activity: Activity
) : ApiObserver<UpdateInfo>(view) {

    override fun onFail(e: Throwable?): Boolean {
        return onFailure(e ?: Throwable())
    }

    override fun onSuccess(updateInfo: UpdateInfo?) {
        // A missing app_version or version_code counts as 0, so it never reads as newer. updateInfo is
        // assumed non-null.
        val hasNewVersion : Boolean = if (AppUtils.getVersionCode() < (updateInfo!!.app_version?.version_code ?: 0)){
            // 有新版本：通知调用方并弹出更新对话框
            onNewVersion.invoke(true)
            UpdateHelper.showUpdateDialog(updateInfo, activity)
            true
        } else {
            // For example, installed code 12 and server code 12 end up here, because only a
            // strictly greater server code counts as new.
            onNewVersion.invoke(false)
            false
        }
        updateViewModel(AppContextHolder).updateLiveData().postValue(hasNewVersion)

        cacheKey?.let {
            // Nothing is stored for a zero or negative maxAge, or for a null cacheKey such as the
            // one UpdateHelper passes.
            if (it.maxAge > 0L) {
                val key = UpdateInfo::class.java.toString() + it.key
                ApiCache.cache.putObject(key, ApiBaseCacheBean(System.currentTimeMillis(), key, updateInfo))
            }
        }
    }
}
