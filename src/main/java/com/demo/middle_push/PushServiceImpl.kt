/*
 * init must run before isPushEnabled, because that method reads the context init stores. The
 * permission request and the settings screen use the activity or context passed to them instead.
 */
package com.demo.middle_push

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import novel.rhino.service.push.PushService

/**
 * The push service: notification permission and settings. Messages and device tokens arrive
 * through MyFirebaseMessagingService and PushHelper.
 */
@Route(path = "/push/service")
class PushServiceImpl : PushService {

    /**
     * Holds the application context rather than the one given, so no activity is retained. It is
     * unset until init, and Kotlin throws if it is read earlier.
     */
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context.applicationContext
    }

    override fun requestPushPermission(activity: FragmentActivity) {
        // Before Android 13 (TIRAMISU) notifications need no runtime permission, so nothing is
        // requested. Nothing is requested either when the permission is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // The user's answer comes back to the activity's onRequestPermissionsResult with
            // REQUEST_CODE; this class does not handle it.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE)
        }
    }

    override fun openPushSettings(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context,
        // start the settings screen.
        context.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun isPushEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    companion object {
        const val REQUEST_CODE = 1101
    }
}
