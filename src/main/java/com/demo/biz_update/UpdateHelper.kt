/*
 * Provides the entry points for update handling. Both check functions call the same update API,
 * unwrap the result and switch threads, then hand the data to an observer that decides whether the
 * version is newer and whether to show the dialog. openGooglePlay sends the user to this app's
 * page in the store app.
 */
package com.demo.biz_update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config.AppContextHolder
import app.network3.ApiServiceFactory
import app.util2.ToastUtils
import app.core.feature.update.updateViewModel
import com.norvarel.framework.core.common.App
import com.selbevia.midunovel.common.utils.RxJavaUtils
import com.blankj.utilcode.util.AppUtils

object UpdateHelper {

    fun checkUpdate(activity: Activity, newVersion: (Boolean) -> Unit) {
        ApiServiceFactory.instance.createService(UpdateApiService::class.java)
            .check()
            .map(RxJavaUtils.apiResultToData())
            .compose(RxJavaUtils.ioToMainTransformer())
            .subscribe(
                UpdateCheckObserver(
                    null,
                    {
                        // On failure the caller hears false but the LiveData is left untouched,
                        // unlike checkUpdateForce, which posts false.
                        newVersion(false)
                        true
                    }, null, null, newVersion, activity
                )
            )
    }

    fun checkUpdateForce(activity: Activity) {
        ApiServiceFactory.instance.createService(UpdateApiService::class.java)
            .check()
            .map(RxJavaUtils.apiResultToData())
            .compose(RxJavaUtils.ioToMainTransformer())
            .subscribe(
                UpdateForceObserver(
                    null,
                    {
                        updateViewModel(AppContextHolder).updateLiveData().postValue(false)
                        true
                    }, null, null, activity
                )
            )
    }

    fun showUpdateDialog(it: UpdateInfo, activity: Activity) {
        // Throws if app_version is null. Both observers call this only after version_code beat the
        // installed code.
        UpdateDialog.show(activity, it.app_version!!)
    }


    fun openGooglePlay(activity: Context) {
        // 检查Google Play服务是否存在并可用
        if (!AppUtils.isAppInstalled("com.android.vending")) {
            ToastUtils.showToast(activity, "Please install the latest version of Google Play")
            return
        }

        // 启动Google Play Store以查看应用
        try {
            val googlePlayIntent = Intent(Intent.ACTION_VIEW).apply {
                // The package name comes from App.get(), not from the context that was passed in.
                data = Uri.parse("https://play.google.com/store/apps/details?id=${App.get().packageName}")
                // setPackage limits the view intent to the store app. If that app cannot handle
                // it, startActivity throws and the catch below shows the same toast as the
                // missing-app case.
                setPackage("com.android.vending")
            }
            activity.startActivity(googlePlayIntent)
        } catch (e: Exception) {
            // 处理异常：Google Play服务在设备上不可用或无法打开
            ToastUtils.showToast(activity, "Please install the latest version of Google Play")
        }
    }
}
