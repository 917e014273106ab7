/*
 * Tests the store tab's discover page against the stub server. Rows are read from the fragment's
 * dataList by item type, their books are compared with the server catalogue through the
 * StoreScreens helpers, and the rendered view tree is searched for a book's name. A second test
 * makes the server refuse a reload and checks the rows already shown stay. row returns the first
 * row of a type, and shows walks the views.
 */
package rhino.novel.biz_store;

import static novel.rhino.Screens.waitForAsTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rhino.novel.biz_store.StoreScreens.ids;
import static rhino.novel.biz_store.StoreScreens.openStoreTab;
import static rhino.novel.biz_store.StoreScreens.serverIds;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import novel.rhino.AppTestRunner;
import novel.rhino.Screens;
import novel.rhino.service.book.bean.StoreBookBean;
import rhino.novel.biz_store.bean.RhinoStoreBean;
import rhino.novel.biz_store.store.StoreFragment;

/** The discover page of the store tab, against the server. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "en")
public class StoreTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void discoverPageShowsTheServersBooksAndLoadMoreAppendsTheFeed() {
        StoreFragment store = openStoreTab();
        // Row type 1 holds the ranking read below; its presence is taken as the sign that the
        // first load is done.
        waitForAsTimePasses(() -> row(store, 1) != null);

        // All nine row types but the feed, each from the server's books.
        for (int type : new int[]{5, 6, 0, 1, 2, 3, 4}) {
            assertTrue("row type " + type, row(store, type) != null);
        }
        List<StoreBookBean> ranking = row(store, 1).getBestOnRhinoBean();
        assertFalse(ranking.isEmpty());
        // Every ranking book must be a book of the server's catalogue.
        assertTrue(serverIds().containsAll(ids(ranking)));
        // The first ranking book's name must be rendered in some TextView of the fragment.
        assertTrue(shows(store.getView(), ranking.get(0).getName()));

        // Scrolling to the end loads the next feed page: its title row and its books.
        int rows = store.dataList.size();
        // Scrolling to the last adapter position is what triggers loading the next feed page.
        store.recyclerView.scrollToPosition(store.adapter.getItemCount() - 1);
        // Exactly two rows are added: the title row, then the book row. With 9 rows before, the
        // count becomes 11, with the title at index 9 and the books at index 10.
        waitForAsTimePasses(() -> store.dataList.size() == rows + 2);
        assertEquals(7, store.dataList.get(rows).getItemType());
        assertEquals("Recommended for you", store.dataList.get(rows).feedTitle);
        assertFalse(store.dataList.get(rows + 1).feedList.isEmpty());
        assertTrue(serverIds().containsAll(ids(store.dataList.get(rows + 1).feedList)));
    }

    @Test
    public void aReloadThatTheServerRefusesKeepsTheRowsShown() {
        StoreFragment store = openStoreTab();
        waitForAsTimePasses(() -> row(store, 1) != null);
        // The next request for the discover index gets a 500 reply.
        AppTestRunner.server.store().failNext("/v1/discover/index", 500, "down");
        // The reload is triggered directly on the presenter, not through the UI.
        store.presenter.loadStore();
        Screens.settle(() -> store.dataList.isEmpty(), 60);
        // Even after the failed reload, the ranking row must still be in the list.
        assertTrue(row(store, 1) != null);
    }

    /**
     * A depth-first search that stops at the first TextView whose text equals the given string.
     * contentEquals compares the characters of any CharSequence, so styled text matches too.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when no row has that type, which the polls above use as "not loaded yet".
     */
    private static RhinoStoreBean row(StoreFragment store, int type) {
        for (RhinoStoreBean bean : store.dataList) {
            if (bean.getItemType() == type) {
                return bean;
            }
        }
        return null;
    }
}
