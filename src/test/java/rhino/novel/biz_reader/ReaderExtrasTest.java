package rhino.novel.biz_reader;

import static novel.rhino.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rhino.novel.biz_reader.ReaderTest.chapterStart;
import static rhino.novel.biz_reader.ReaderTest.open;
import static rhino.novel.biz_reader.ReaderTest.turn;
import static rhino.novel.biz_reader.ReaderTest.waitForPage;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.reader.flip.cache.ReaderThreads;
import app.reader.presenter3.ReaderSettings;
import app.util2.DeviceInfo;
import novel.rhino.AppTestRunner;
import rhino.novel.biz_reader.ui.ReaderActivity;
import stubs.server.Store;

/** Chapter-end coupon hints, the automatic add to the shelf and the reading-time report. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderExtrasTest {

    private Store.User user;

    @Before
    public void setUp() {
        ReaderSettings.getInstance().setDefaultFontSize(32);
        ReaderThreads.threadsById.clear();
        user = AppTestRunner.server.store().anonymous(DeviceInfo.getUniqueId(RuntimeEnvironment.getApplication()));
    }

    /**
     * Three chapter ends in a row meet each of the server's answers once: nothing, the reminder,
     * and the reward, which comes with the server's coupons.
     */
    @Test
    public void chapterEndsShowTheWidgetOfTheServersHint() {
        ReaderActivity reader = open("rb1001").get();
        View notify = reader.findViewById(R.id.couponNotifyWidget);
        View reward = reader.findViewById(R.id.couponRewardWidget);
        String page = waitForPage(reader);
        // The first page reports chapter 1: its answer comes and goes before the chapter ends.
        settle(() -> false, 10);
        settle(() -> notify.getVisibility() != View.VISIBLE);
        List<String> shown = new ArrayList<>();
        for (int chapter = 1; chapter <= 3; chapter++) {
            int coupons = user.coupons();
            while (!page.startsWith(chapterStart("rb1001", chapter))) {
                page = turn(reader, page);
            }
            settle(() -> notify.getVisibility() == View.VISIBLE || reward.getVisibility() == View.VISIBLE, 30);
            boolean awarded = user.coupons() == coupons + 3;
            shown.add(notify.getVisibility() == View.VISIBLE ? "notify" : reward.getVisibility() == View.VISIBLE && awarded ? "reward" : "none");
            // The reminder counts down and hides itself before the next chapter end.
            settle(() -> notify.getVisibility() != View.VISIBLE);
        }
        shown.sort(null);
        assertEquals(Arrays.asList("none", "notify", "reward"), shown);
    }

    /** Five pages shown, the first and four turns, put the book on the server's shelf. */
    @Test
    public void fivePagesPutTheBookOnTheServersShelf() {
        assertFalse(user.shelf().contains("mb3001"));
        ReaderActivity reader = open("mb3001").get();
        String page = waitForPage(reader);
        for (int i = 0; i < 4; i++) {
            page = turn(reader, page);
        }
        settle(() -> user.shelf().contains("mb3001"));
        assertTrue(user.shelf().contains("mb3001"));
    }

    /** Leaving the reader reports the seconds read, which the server adds to the day. */
    @Test
    public void leavingTheReaderReportsTheSecondsRead() {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        long before = user.secondsOn(today);
        long start = System.currentTimeMillis();
        ActivityController<ReaderActivity> reader = open("fb2002");
        waitForPage(reader.get());
        long shown = System.currentTimeMillis();
        settle(() -> System.currentTimeMillis() - shown > 3000);
        reader.pause().stop().destroy();
        long elapsed = (System.currentTimeMillis() - start) / 1000;
        settle(() -> user.secondsOn(today) > before);
        long reported = user.secondsOn(today) - before;
        assertTrue(reported + " of " + elapsed, reported >= 3 && reported <= elapsed);
    }
}
