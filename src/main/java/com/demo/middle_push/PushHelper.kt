/*
 * Turns FCM data messages into notifications that open their jump_url, and registers the device
 * token with the backend. It also keeps one pending jump URL and report extra in process-wide
 * state. cachePendingJump stores that pair, and openPendingJump launches it, reports the click and
 * clears both fields, so each cached pair is used at most once.
 */
package com.demo.middle_push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.PRIORITY_DEFAULT
import androidx.core.app.NotificationManagerCompat
import app.config.AppContextHolder
import app.network3.ApiServiceFactory
import app.util2.RequestBodies
import com.google.firebase.messaging.RemoteMessage
import com.selbevia.midunovel.common.utils.RxJavaUtils
import unnamed.reportService

object PushHelper {
    /**
     * A null value means nothing is pending; openPendingJump resets it to null after every call.
     */
    var pendingJumpUrl: String? = null
    var pendingReportExtra: String = ""

    fun showNotification(context: Context, remoteMessage: RemoteMessage) {
        // Messages without jump_url in their data map produce no notification.
        val jumpUrl = remoteMessage.data["jump_url"] ?: return
        // Must equal the id given to NotificationChannel in createNotificationChannel.
        val channelId = "message"
        if (SDK_INT >= Build.VERSION_CODES.O) {
            // This runs for every notification on Android O and later, so the channel exists
            // before the builder uses its id.
            createNotificationChannel(context)
        }
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.app_logo_notification)
            .setContentTitle(remoteMessage.notification?.title)
            .setContentText(remoteMessage.notification?.body)
            .setAutoCancel(true)
            .setPriority(PRIORITY_DEFAULT)
            .setContentIntent(createContentIntent(context, remoteMessage, jumpUrl))


        // Only the low 32 bits of the millisecond clock are kept, so ids can be negative. Two
        // notifications posted in the same millisecond share one id, and the later one replaces
        // the earlier.
        val notificationId = System.currentTimeMillis().toInt()
        with(NotificationManagerCompat.from(context)) {
            // notificationId is a unique int for each notification that you must define
            notify(notificationId, builder.build())
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(context: Context) {
        val name = "message"
        val description = "message"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(name, name, importance).apply {
            this.description = description
        }
        // Register the channel with the system
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    fun createContentIntent(
        context: Context,
        message: RemoteMessage,
        jumpUrl: String
    ): PendingIntent {
        // The intent has no component, so the system resolves it from the jump URL's data alone.
        val intent = Intent()
        intent.data = Uri.parse(jumpUrl)
        // 标记Intent打开push
        intent.putExtra("from", "push")
        // A missing report_extra is stored as an empty string.
        intent.putExtra("report_extra", message.data["report_extra"] ?: "")
        // With request code 0, PendingIntents are told apart by intent data, not extras. Two
        // notifications with the same jump_url therefore share one PendingIntent, and
        // FLAG_UPDATE_CURRENT leaves both carrying the newer report_extra. FLAG_IMMUTABLE exists
        // from API 23, hence the version check.
        return PendingIntent.getActivity(
            context, 0, intent,
            if (SDK_INT >= Build.VERSION_CODES.M) FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else FLAG_UPDATE_CURRENT
        )
    }


    fun cachePendingJump(url: String, extras: String) {
        pendingJumpUrl = url
        pendingReportExtra = extras
    }

    fun openPendingJump(context: Context) {
        pendingJumpUrl?.let {
            if (it.isNotEmpty()) {
                try {
                    val intent = Intent()
                    intent.data = Uri.parse(pendingJumpUrl)
                    context.startActivity(intent)
                    // The click is reported only after startActivity returns; if the launch
                    // throws, nothing is reported.
                    val extras: MutableMap<String, Any> = HashMap()
                    extras["report_extra"] = pendingReportExtra
                    AppContextHolder.reportService.reportData("notificationClick", extras)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Both fields are cleared in every case, including an empty URL or a failed launch, so a
        // stored jump is not retried.
        pendingReportExtra = ""
        pendingJumpUrl = null
    }


    fun registerDevice(token: String) {
        val builder = RequestBodies.RequestBuilder()
        builder.put("firebase_token", token)
        val map = builder.build()
        // The failure callback returns false, and the null cacheKey means PushRegisterObserver
        // caches nothing on success.
        ApiServiceFactory.instance.createService(PushApiService::class.java)
            .registerPush(map)
            .map(RxJavaUtils.apiResultToData())
            .compose(RxJavaUtils.ioToMainTransformer())
            .subscribe(
                PushRegisterObserver(
                    null,
                    {  false }, null, null
                )
            )
    }

}
