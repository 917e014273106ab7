/*
 * Runs third-party login. The provider activities are started for a result, and after Firebase
 * sign-in loginSelf posts the Firebase uid to the server. On success it stores the returned token
 * in preferences and memory, refreshes user info, notifies loginListener and reports new
 * registrations to Adjust. isLogin depends only on the token being non-empty, and loginOut clears
 * the token and signs out of Firebase, Google and Facebook.
 */
package novel.rhino.biz_account.login

import android.content.Intent
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.facebook.login.LoginManager
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.norvarel.framework.core.common.App
import com.selbevia.midunovel.common.utils.RxJavaUtils
import app.net.error.ApiObserver
import novel.rhino.biz_account.account
import novel.rhino.biz_account.api.Api
import novel.rhino.biz_account.login.facebook.FacebookLoginActivity
import novel.rhino.biz_account.login.google.GoogleLogin
import novel.rhino.biz_account.login.google.GoogleLoginActivity
import novel.rhino.biz_account.ui.LoginActivity
import rhino.novel.innovel.wattpad.ebooks.fiction.biz_account.R
import app.network3.ApiServiceFactory
import app.util2.ToastUtils
import app.base.common.ui.stringRes
import app.util2.PrefStore
import app.util2.PushManager
import app.util2.RequestBodies
import app.service.account.listener.ProgressListener

object LoginHelper {

  const val LOGIN_TYPE_FACEBOOK = "facebook"
  const val LOGIN_TYPE_GOOGLE = "google"

  /**
   * Both provider launches share this code, and the result's loginType extra tells them apart.
   */
  const val LOGIN_RESULT_REQUEST_CODE = 1001

  /**
   * Read from preferences once when the object initializes; updateToken afterwards keeps the
   * stored and in-memory copies equal.
   */
  var token: String = PrefStore.getString("SP_KEY_LOGIN_TOKEN", "")
  var loginStatusListener: ProgressListener? = null

  fun loginOut() {
    if (App.debuggable) {
      ToastUtils.showAppToast(R.string.login_out_success.stringRes)
    }
    // Clearing the token first makes isLogin false before the provider sign-outs run.
    updateToken("")
    Firebase.auth.signOut()
    GoogleLogin.getClient(App.get())?.signOut()
    LoginManager.getInstance().logOut()
  }

  /**
   * An empty token, as after loginOut, gives false; any non-empty string gives true.
   */
  fun isLogin() = !token.isNullOrEmpty()
  
  fun facebookLogin(context: LoginActivity) {
    context.startActivityForResult(Intent(context, FacebookLoginActivity::class.java),
        LOGIN_RESULT_REQUEST_CODE)
  }

  fun googleLogin(context: LoginActivity) {
    context.startActivityForResult(Intent(context, GoogleLoginActivity::class.java),
        LOGIN_RESULT_REQUEST_CODE)
  }

  fun setLoginListener(loginListener: ProgressListener) {
    loginStatusListener = loginListener
  }

  interface SelfLoginListener {
    fun onSelfLoginSuccess(success: Boolean)
  }

  fun loginSelf(firebaseUser: FirebaseUser) {
    val body = RequestBodies.newBuilder()
        .put("open_uid", firebaseUser.uid)
        .build()

    ApiServiceFactory.createService(Api::class.java)
        .loginSelf(body)
        .map(RxJavaUtils.apiResultToData<RhLoginResult>())
        .compose(RxJavaUtils.ioToMainTransformer())
        .subscribe(object : ApiObserver<RhLoginResult>(null) {
          // A failed request reports false to the listener; if no listener is set, nothing is
          // told.
          override fun onFail(e: Throwable?): Boolean {
            loginListener?.onSelfLoginSuccess(false)
            return false
          }

          // The token is saved before the user info refresh and the listener call, so isLogin is
          // already true when either runs.
          override fun onSuccess(t: RhLoginResult) {
            updateToken(t.token)
            updateUserInfo()
            loginListener?.onSelfLoginSuccess(true)
            reportToAdjust(t)
          }
        })
  }

  /**
   * Only read inside the loginSelf callbacks, so a listener must be set before the request
   * completes to hear the result.
   */
  var loginListener: SelfLoginListener? = null

  private fun updateUserInfo() {
    account.updateUserInfo()
  }

  /**
   * A null token is stored as an empty string, which isLogin treats as logged out.
   */
  private fun updateToken(token: String?) {
    PrefStore.putString("SP_KEY_LOGIN_TOKEN", token ?: "")
    this.token = token ?: ""
  }

  // Reports newly registered accounts to Adjust
  private fun reportToAdjust(rhLoginResult: RhLoginResult) {
    // Only accounts the server flags as newly registered are tracked; plain logins send nothing.
    if (rhLoginResult.is_register) {
      val adjustEvent = AdjustEvent("iofmpi")
      adjustEvent.addPartnerParameter("tuid", PushManager.getTuid())
      adjustEvent.addPartnerParameter("uid", rhLoginResult.user_id.toString())
      adjustEvent.addPartnerParameter("token", rhLoginResult.token)
      Adjust.trackEvent(adjustEvent)
    }
  }

}
