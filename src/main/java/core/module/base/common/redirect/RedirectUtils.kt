package core.module.base.common.redirect

import android.content.Context

/**
 * Sends the user to another page when an API error asks for it; the page itself is opened by the
 * caller's RedirectAction.
 */
object RedirectUtils {

    interface RedirectAction {
        fun jumpToLogin(context: Context)
    }

    /**
     * Nothing happens without a context.
     */
    fun redirect(context: Context?, action: RedirectAction) {
        if (context != null) action.jumpToLogin(context)
    }
}
