/*
 * Handles the result of a forced update check. When the server's version code is higher than the
 * installed one, it posts true to the update LiveData and shows the dialog only if force_upgrade
 * is 1, then optionally caches the response.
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

class UpdateForceObserver(
    private val cacheKey: CacheKey?,
    private val onFailure: (Throwable) -> Boolean,
    lifecycleView: BaseView?,
    view: BaseView?,
    private val activity: Activity
) : ApiObserver<UpdateInfo>(view) {

    override fun onFail(e: Throwable?): Boolean {
        return onFailure(e ?: Throwable())
    }

    override fun onSuccess(updateInfo: UpdateInfo?) {
        // Nothing is posted when the version is not newer, so the LiveData keeps whatever value it
        // held before.
        if (AppUtils.getVersionCode() < (updateInfo!!.app_version?.version_code ?: 0)){
            // 有新版本：只有强制更新时才弹出更新对话框
            updateViewModel(AppContextHolder).updateLiveData().postValue(true)
            if (updateInfo.app_version?.force_upgrade == 1) {
                UpdateHelper.showUpdateDialog(updateInfo, activity)
            }
        }

        cacheKey?.let {
            if (it.maxAge > 0L) {
                // The class's toString is "class " plus the full class name, so the caller's key
                // "v" gives "class com.demo.biz_update.UpdateInfov".
                val key = UpdateInfo::class.java.toString() + it.key
                ApiCache.cache.putObject(key, ApiBaseCacheBean(System.currentTimeMillis(), key, updateInfo))
            }
        }
    }
}
