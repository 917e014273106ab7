package com.demo.biz_update

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.config.AppContextHolder
import app.core.feature.update.updateViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import novel.rhino.service.update.ICheckUpdateService

/**
 * The update service: checks run through UpdateHelper, and their result lives in the update
 * LiveData.
 */
@Route(path = "/update/service")
class CheckUpdateServiceImpl : ICheckUpdateService {

    override fun init(context: Context) {
    }

    override fun getHasNewVersionLiveData(): MutableLiveData<Boolean?> =
        updateViewModel(AppContextHolder).updateLiveData()

    override fun checkUpdate(activity: Activity, callback: (Boolean) -> Unit) {
        UpdateHelper.checkUpdate(activity, callback)
    }

    /** Shows the dialog only for a forced upgrade; any newer version still marks the LiveData. */
    override fun showUpdateDialog(activity: Activity) {
        UpdateHelper.checkUpdateForce(activity)
    }
}
