/*
 * Exercises the messaging service built through Robolectric. A data message with a jump_url posts
 * a notification whose content intent carries that link, while a message without one posts
 * nothing, and a new token must reach the test server. One test follows a launch intent carrying
 * jump_url from the splash screen through main and the deep-link activity to the reader.
 * Robolectric only records each activity the app starts, so the test takes that recorded intent
 * and starts the next screen itself.
 */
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

import app.util2.PrefStore;
import novel.rhino.AppTestRunner;
import novel.rhino.MainActivity;
import novel.rhino.SplashActivity;
import novel.rhino.ui.DeepLinkActivity;
import rhino.novel.biz_reader.ui.ReaderActivity;

/** Push messages and device registration through the app's messaging service. */
@RunWith(AppTestRunner.class)
public class PushTest {

    /**
     * Created per test instance so its onCreate has run before any callback is invoked on it.
     */
    private final MyFirebaseMessagingService service =
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    private NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds the message from raw data keys. A null jumpUrl leaves the key out entirely rather
     * than storing it empty, and the gcm.notification.title key gives the message a notification
     * title.
     */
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
        // Only the first posted notification is read; with none posted, this line fails with an
        // index error before any assertion runs.
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("rhinoopen://app/reader/readerDetail/?hashId=b1", intent.getDataString());
        assertEquals("push", intent.getStringExtra("from"));
        // The extra must be present and empty; a missing extra would read as null and fail here.
        assertEquals("", intent.getStringExtra("report_extra"));
        assertEquals("message", notification.getChannelId());
        // Android 12 refuses a pending intent that is neither mutable nor immutable.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
    }

    @Test
    public void messageWithoutJumpUrlShowsNothing() {
        service.onMessageReceived(message(null));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void openingTheAppFromTheNotificationEndsInThePageItNames() throws InterruptedException {
        // With the preference marked as checked, the splash goes on to main rather than to the
        // account page, as AppStartTest shows.
        PrefStore.INSTANCE.putBoolean("HAVE_CHECKED_PREFERENCE_LOCAL", true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch.putExtra("jump_url", "rhinoopen://app/reader/readerDetail/?hashId=rb1001");
        // Each setup only records the next activity; the lines after it fetch that intent and
        // start the screen by hand.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent jump = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("rhinoopen://app/reader/readerDetail/?hashId=rb1001", jump.getDataString());
        Robolectric.buildActivity(DeepLinkActivity.class, jump).setup();
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        // The hashId query value rb1001 must arrive as the reader's bookId extra.
        assertEquals("rb1001", reader.getStringExtra("bookId"));
    }

    @Test
    public void newTokenIsRegisteredOnTheServer() throws InterruptedException {
        service.onNewToken("token-from-fcm");
        // Registration completes asynchronously. This tries up to 50 rounds of idling the main
        // looper and sleeping 100 ms, about 5 s in all, until the server holds the token under the
        // empty key.
        for (int i = 0; i < 50 && !"token-from-fcm".equals(AppTestRunner.server.store().pushToken("")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("token-from-fcm", AppTestRunner.server.store().pushToken(""));
    }
}
