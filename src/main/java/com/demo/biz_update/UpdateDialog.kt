/*
 * A centred XPopup dialog for one AppVersion. show() is the entry point: when force_upgrade is 1
 * it turns off closing by back press and by touching outside. onCreate then wires the two buttons
 * of the inflated layout.
 */
package com.demo.biz_update

import android.app.Activity
import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/**
 * Tells the user a newer version exists. Update opens the store page; a forced upgrade has no
 * "later" button and can't be dismissed.
 */
class UpdateDialog(context: Context, private val appVersion: AppVersion) : CenterPopupView(context) {

    private val isForce: Boolean
        get() = appVersion.force_upgrade == 1

    override fun getImplLayoutId(): Int {
        return R.layout.biz_update_dialog
    }

    override fun onCreate() {
        super.onCreate()
        // Confirm closes the dialog only when the upgrade is not forced, so a forced dialog stays
        // on screen after the tap.
        findViewById<View>(R.id.bizUpdateConfirm)!!.setOnClickListener {
            UpdateHelper.openGooglePlay(context)
            if (!isForce) {
                dismiss()
            }
        }
        val laterView = findViewById<View>(R.id.bizUpdateLater)!!
        // Only force_upgrade 1 counts as forced, so 0 or any other value shows Later.
        laterView.visibility = if (isForce) View.GONE else View.VISIBLE
        laterView.setOnClickListener { dismiss() }
    }

    companion object {

        fun show(activity: Activity, appVersion: AppVersion) {
            val force = appVersion.force_upgrade == 1
            XPopup.Builder(activity)
                .dismissOnBackPressed(!force)
                .dismissOnTouchOutside(!force)
                .asCustom(UpdateDialog(activity, appVersion))
                .show()
        }
    }
}
