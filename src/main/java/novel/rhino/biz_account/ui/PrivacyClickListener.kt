/*
 * Opens the privacy document from the login policy text. It builds a request for /hybrid/deal.html
 * with type=privacy and passes it to the browser service with the clicked view's context.
 */
package novel.rhino.biz_account.ui

import android.view.View
import app.config.AppContextHolder
import app.config.RequestBuilder
import app.service.browser.browserService

object PrivacyClickListener: View.OnClickListener {
    override fun onClick(v: View) {
        browserService(AppContextHolder)
            .openUrl(
                v.context,
                RequestBuilder.fromPath("/hybrid/deal.html")
                    .apply { addParam("type", "privacy") }
                    .build()
            )
    }

}
