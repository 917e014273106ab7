/*
 * Registers an API error handler with the shared CommonComponent when the application is created.
 * When an ApiException carries code -126, the handler logs out any signed-in account and redirects
 * to the login page through RedirectUtils.
 */
package novel.rhino.biz_account.component

import android.content.Context
import com.selbevia.midunovel.common.api.exception.ApiException
import com.selbevia.midunovel.common.config.CommonComponent
import com.selbevia.midunovel.common.mvp.view.BaseView
import app.main.core.common.component.BaseComponent
import app.main.core.common.callback.ApiErrorHandler as ApiErrorCallback
import core.module.base.common.redirect.RedirectUtils
import novel.rhino.biz_account.account

class AccountComponent : BaseComponent() {
  override fun onApplicationCreate(context: Context?) {
    CommonComponent.get().addApiErrorHandler(ApiErrorHandler(context))
  }

  class ApiErrorHandler(private val context: Context?) : ApiErrorCallback {
    /**
     * Returns true only for the -126 ApiException case; a null, non-API or other-coded error gives
     * false.
     */
    override fun handleError(e: Throwable?, view: BaseView?): Boolean {
      if (e is ApiException) {
        // Code -126: drop the current session and send the user to the login page
        if (-126 == e.code) {
          // The check means logout runs only when a session exists, while the redirect still
          // happens either way.
          if (account.isLogin()) account.logout()

          RedirectUtils.redirect(context, LoginRedirectAction())
          return true
        }
      }
      return false
    }

    /**
     * RedirectUtils calls this with a context to open the account login page.
     */
    class LoginRedirectAction : RedirectUtils.RedirectAction {
      override fun jumpToLogin(context: Context) {
        account.openLoginPage(context)
      }
    }
  }
}
