/*
 * Routes to the end-of-book recommendation page with book id "fb2001" and category 2, then builds
 * the activity from the intent that was started. The test polls until the list's adapter has data.
 * It then checks that every listed book is one of the server store's books and is not "fb2001".
 * Finally it lays out the list and checks that the first name view shows the first item's name.
 */
package rhino.novel.biz_reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


import novel.rhino.AppTestRunner;
import novel.rhino.service.book.bean.StoreBookBean;
import rhino.novel.biz_reader.biz.endpage.recomend.EndRecommendActivity;
import stubs.server.Store;

/** The end-of-book page lists the server's similar books. */
@RunWith(AppTestRunner.class)
public class EndRecommendTest {

    @Test
    public void endPageShowsTheServersSimilarBooks() throws InterruptedException {
        ARouter.getInstance().build("/reader/end/recommend")
                .withString("bookId", "fb2001")
                .withInt("BOOK_CATEGORY_ID", 2)
                .navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<EndRecommendActivity> screen = Robolectric.buildActivity(EndRecommendActivity.class, intent).setup();
        RecyclerView list = screen.get().findViewById(R.id.bizEndRecommendList);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Polls for up to 200 rounds. Each round advances looper time by 100 ms, for 20 s in all,
        // and sleeps 30 ms of real time so background threads can deliver. If the list is still
        // empty after that, the check below fails.
        for (int i = 0; i < 200 && adapter.getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }

        List<String> serverIds = new ArrayList<>();
        for (Store.Book b : AppTestRunner.server.store().books()) {
            serverIds.add(b.hashId());
        }
        assertFalse(adapter.getData().isEmpty());
        for (Object o : adapter.getData()) {
            String id = ((StoreBookBean) o).getHash_id();
            // The id is the assertion message, so a failure names the offending book.
            assertTrue(id, serverIds.contains(id) && !id.equals("fb2001"));
        }
        // Measuring and laying out binds the rows. findViewById then returns the first name view
        // in tree order, the first row's.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView firstName = list.findViewById(R.id.bizBookDetailYMLBName);
        assertEquals(((StoreBookBean) adapter.getData().get(0)).getName(), firstName.getText().toString());
        // Takes the activity through pause, stop and destroy so it does not stay alive after the
        // test.
        screen.pause().stop().destroy();
    }
}
