package rhino.novel.biz_store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import novel.rhino.AppTestRunner;
import novel.rhino.MainActivity;
import novel.rhino.service.book.bean.BookInfoBean;
import rhino.novel.biz_store.store.StoreFragment;
import stubs.server.Store;

/** What the store tests do on the app's screens: open the store tab, wait, follow navigation. */
final class StoreScreens {

    private StoreScreens() {
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** The main screen, started as the splash starts it; its first tab is the store. */
    static StoreFragment openStoreTab() {
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class)).get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreFragment) {
                return (StoreFragment) f;
            }
        }
        throw new AssertionError("the main screen shows no store tab");
    }

    private static <T extends Activity> ActivityController<T> open(ActivityController<T> screen) {
        opened.add(screen);
        return screen.setup();
    }

    /** Closes the screens a test opened, so the app's next start in this JVM finds none left. */
    static void closeAll() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Lets delayed posts, background calls and their results run until done holds. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Starts the screen the app asked for last; it must be of the given type. */
    static <T extends Activity> T startNext(Class<T> type) {
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return open(Robolectric.buildActivity(type, i)).get();
            }
            started.add(String.valueOf(i));
        }
        throw new AssertionError(type.getName() + " was not started, only " + started);
    }

    /** The texts of the toast shown last ("" when none). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView());
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static Store server() {
        return AppTestRunner.server.store();
    }

    static List<String> ids(List<? extends BookInfoBean> books) {
        List<String> out = new ArrayList<>();
        for (BookInfoBean b : books) {
            out.add(b.getHash_id());
        }
        return out;
    }

    static List<String> serverIds() {
        List<String> out = new ArrayList<>();
        for (Store.Book b : server().books()) {
            out.add(b.hashId());
        }
        return out;
    }
}
