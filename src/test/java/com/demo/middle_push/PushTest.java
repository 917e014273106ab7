package com.demo.middle_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import novel.rhino.AppTestRunner;

/** J31: push messages and device registration through the app's messaging service. */
@RunWith(AppTestRunner.class)
public class PushTest {

    private final MyFirebaseMessagingService service =
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    private NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private RemoteMessage message(String jumpUrl) {
        Bundle data = new Bundle();
        if (jumpUrl != null) {
            data.putString("jump_url", jumpUrl);
        }
        data.putString("gcm.notification.title", "New chapter");
        return new RemoteMessage(data);
    }

    @Test
    public void messageWithJumpUrlPostsANotificationThatOpensIt() {
        service.onMessageReceived(message("rhinoopen://app/reader/readerDetail/?hashId=b1"));
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("rhinoopen://app/reader/readerDetail/?hashId=b1", intent.getDataString());
        assertEquals("push", intent.getStringExtra("from"));
        assertEquals("message", notification.getChannelId());
    }

    @Test
    public void messageWithoutJumpUrlShowsNothing() {
        service.onMessageReceived(message(null));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void newTokenIsRegisteredOnTheServer() throws InterruptedException {
        service.onNewToken("token-from-fcm");
        for (int i = 0; i < 50 && !"token-from-fcm".equals(AppTestRunner.server.store().pushToken("")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("token-from-fcm", AppTestRunner.server.store().pushToken(""));
    }
}
