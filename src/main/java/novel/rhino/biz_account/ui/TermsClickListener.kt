/*
 * Opens the user terms from the login policy text. It sends /hybrid/deal.html with type=user to
 * the browser service, using the clicked view's context to launch it.
 */
package novel.rhino.biz_account.ui

import android.view.View
import app.config.AppContextHolder
import app.config.RequestBuilder
import app.service.browser.browserService

object TermsClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        browserService(AppContextHolder)
            .openUrl(
                v.context,
                RequestBuilder.fromPath("/hybrid/deal.html")
                    .apply { addParam("type", "user") }
                    .build()
            )
    }
}
