/*
 * Receives push events from Firebase Cloud Messaging. New tokens are registered with the backend,
 * and incoming messages become notifications through PushHelper. Each intent passed to
 * handleIntentOnMainThread is checked for a receive report before normal processing.
 */
package com.demo.middle_push

import android.content.Intent
import app.config.AppContextHolder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.HashMap
import app.util.Logger
import unnamed.reportService

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Logger.log("==Push==> ", "onMessageReceived ${remoteMessage.messageId}")
        // baseContext is used to build the notification, and messages without a jump_url are
        // dropped inside PushHelper.
        PushHelper.showNotification(baseContext, remoteMessage)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.log("==Push==> ", "onNewToken=$token")
        PushHelper.registerDevice(token)
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
    }

    override fun handleIntentOnMainThread(intent: Intent?): Boolean {
        Logger.log("==Push==> ", "handleIntentOnMainThread===>>")
        // Reporting runs before super is called, and a null intent skips it.
        intent?.let { reportNotificationReceive(it) }
        Logger.log("==Push==> ", "handleIntentOnMainThread===<<")
        return super.handleIntentOnMainThread(intent)
    }

    fun reportNotificationReceive(intent: Intent) {
        // Only the FCM receive action maps to an event; any other action gives an empty name, and
        // nothing is reported.
        val event = when (intent.action) {
            "com.google.android.c2dm.intent.RECEIVE" -> "notificationReceive"
            else -> ""
        }

        if (event.isNotEmpty()) {
            // An absent report_extra key or missing extras give an empty string.
            val extraValue = intent.extras?.let { it.get("report_extra")?.toString() } ?: ""
            val data: MutableMap<String, Any> = HashMap()
            data["report_extra"] = extraValue
            AppContextHolder.reportService.reportData(event, data)
        }
    }
}
