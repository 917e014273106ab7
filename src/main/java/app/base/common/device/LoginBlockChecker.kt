package app.base.common.device

import android.content.Context
import android.content.pm.PackageManager

/**
 * Device check behind the Facebook button of the login page: isBlocked tells whether the Facebook
 * app is installed, so its sign-in can run there instead of in the web dialog that fails on some
 * Android 8.0/8.1 devices.
 */
object LoginBlockChecker {

    private const val FACEBOOK_PACKAGE = "com.facebook.katana"

    fun isBlocked(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(FACEBOOK_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
