/*
 * Boots the app from its manifest's launch intent and walks up to five screens in turn under
 * Robolectric, printing each activity's class name and the visible, non-empty texts of its view
 * tree. Each round builds an activity from the intent the previous screen started, runs the main
 * looper for a while, prints, and then takes the next started intent. Intents that start the
 * current screen's own class again are skipped, so a screen that relaunches itself does not end
 * the walk. The walk stops after five screens, or when no started intent names a component.
 */
package novel.rhino;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the launcher activity of the manifest and follows the screens
 * it opens, printing each one's activity and the texts it shows.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName() + ", backend " + AppTestRunner.serverUrl());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Five rounds bound the walk even if screens keep starting one another; a null intent, or
        // an implicit one with no component, ends it early.
        for (int screen = 0; screen < 5 && next != null && next.getComponent() != null; screen++) {
            // asSubclass throws ClassCastException if the named component is not an Activity,
            // which fails the run rather than skipping it.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Lets background calls finish and their results reach the main thread.
            Screens.runMainLooperUntil(() -> false, 20, Duration.ofMillis(300), Duration.ofMillis(100));
            System.out.println("screen " + (screen + 1) + ": " + type.getName());
            printTexts(activity.getWindow().getDecorView());
            // getNextStartedActivity removes the intent it returns from the application's started
            // queue, so each call yields the following start.
            next = shadowOf(app).getNextStartedActivity();
            // Drains restarts of the same class, so the next round opens a different screen or the
            // walk ends.
            while (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    /**
     * Depth-first walk; a view that is not VISIBLE cuts off its whole subtree. Buttons and other
     * TextView subclasses are printed too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
