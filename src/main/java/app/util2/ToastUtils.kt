/*
 * Shows toasts through ToastHelper, mostly after a guard that rejects empty messages and contexts
 * that ContextValidator reports as not alive.
 */
package app.util2

import android.content.Context
import android.widget.Toast
import app.ui.popup.ToastHelper
import com.norvarel.framework.core.common.App
import kotlin.jvm.JvmStatic

/**
 * Toast 工具类
 */
object ToastUtils {
    /**
     * This method uses the application context and skips canShowToast, so an empty message still
     * reaches ToastHelper.
     */
    @JvmStatic
    fun showAppToast(msg: String?) { ToastHelper.makeToast(App.getApplication(), msg) }

    @JvmStatic
    fun showToast(context: Context?, msg: String?) {
        if (canShowToast(context, msg)) {
            ToastHelper.makeToast(context, msg)
        }
    }

    @JvmStatic
    fun showToastLength(context: Context?, msg: String?, isLong: Boolean) {
        if (canShowToast(context, msg)) {
            ToastHelper.makeToast(context, msg).setDuration(if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        }
    }

    /**
     * Both checks must pass, and the message check runs first.
     */
    fun canShowToast(context: Context?, msg: String?): Boolean {
        if (ObjectUtils.isEmpty(msg)) return false
        return ContextValidator.isContextAlive(context)
    }
}
