/*
 * Sends login events to the reporting service obtained with reportService(AppContextHolder): a
 * plain event for the login view, and named data events for timeouts, button clicks and results,
 * each carrying the login method.
 */
package app.report2

import android.util.Pair
import app.config.AppContextHolder
import com.blankj.utilcode.util.MapUtils
import novel.rhino.biz_account.login.LoginResult
import unnamed.reportService

object LoginReporter {

    /** Name LoginActivity uses for this object. */
    val instance: LoginReporter
        get() = this

    fun reportLoginView() {

        reportService(AppContextHolder).reportEvent("login_view")
    }


    fun reportLoginTimeout(method: String) {
        val map = MapUtils.newHashMap(Pair("method", method))
        reportService(AppContextHolder).reportData("login_timeout", map as Map<String, Any>)

    }

    fun reportLoginClick(method: String) {
        val map = MapUtils.newHashMap(Pair("method", method))

        reportService(AppContextHolder).reportData("login_btn_click", map as Map<String, Any>)
    }

    fun reportLoginResult(loginError: LoginResult) {
        // success is turned into a string, the other LoginResult fields go in as they are, and the
        // map is then cast to Map<String, Any> for reportData.
        val map = MapUtils.newHashMap(
            Pair("success", "${loginError.success}"), Pair("method", loginError.method),
            Pair("error_code", loginError.error_code), Pair("reason", loginError.reason)
        )
        reportService(AppContextHolder).reportData("login_result", map as Map<String, Any>)
    }



}
