/*
 * Drives the search screen reached from the store tab's search bar. noHistory empties the stored
 * keyword history before each test, and closeScreens closes the screens after it. The tests type
 * into the activity's binding, poll its items list, and read SearchHistoryStore directly to see
 * which keywords were kept. types and ids inspect SearchItemBean lists.
 */
package rhino.novel.biz_store;

import static novel.rhino.Screens.lastToast;
import static novel.rhino.Screens.startNext;
import static novel.rhino.Screens.waitForAsTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rhino.novel.biz_store.StoreScreens.openStoreTab;

import android.app.DialogFragment;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import app.search.history.SearchHistoryStore;
import novel.rhino.AppTestRunner;
import novel.rhino.Screens;
import rhino.novel.biz_store.search.SearchActivity;
import rhino.novel.biz_store.search.bean.SearchItemBean;

/** Search from the store tab, its suggestions, results and history. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "en")
public class SearchTest {

    @Before
    public void noHistory() {
        // History is stored outside the activity, so without clearing it, the order and emptiness
        // checks would see keywords from earlier tests.
        SearchHistoryStore.getInstance().clear();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void typingSuggestsAndSearchingShowsTheServersMatchesAndKeepsSixKeywords() {
        SearchActivity search = startSearch();

        // Typing alone yields suggestions, which the test recognises as items of type 1.
        search.binding.searchInput.setText("LIGHT");
        // The poll passes only when the list is non-empty and every item is a suggestion.
        waitForAsTimePasses(() -> types(search.items, 1));
        assertEquals(Arrays.asList("rb1001"), ids(search.items));

        // The keyboard's search action submits the keyword; the results show up as items of type
        // 2.
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForAsTimePasses(() -> types(search.items, 2));
        assertEquals(Arrays.asList("rb1001"), ids(search.items));
        // The newest keyword sits at index 0.
        assertEquals("LIGHT", SearchHistoryStore.getInstance().getHistory().get(0));

        // Six more keywords after LIGHT make seven searches. The history is expected to keep six,
        // newest first, so LIGHT drops off.
        for (String keyword : new String[]{"k2", "k3", "k4", "k5", "k6", "k7"}) {
            search.binding.searchInput.setText(keyword);
            // Clicking the search text submits whatever is in the input, like the keyboard action.
            search.binding.searchText.performClick();
        }
        assertEquals(Arrays.asList("k7", "k6", "k5", "k4", "k3", "k2"), SearchHistoryStore.getInstance().getHistory());
    }

    @Test
    public void anEmptyKeywordOnlyToasts() {
        SearchActivity search = startSearch();
        // Submitted with the input still empty.
        search.binding.searchText.performClick();
        assertEquals("Search key words can't be empty", lastToast());
        assertTrue(SearchHistoryStore.getInstance().getHistory().isEmpty());
    }

    @Test
    public void clearingHistoryGoesThroughTheBottomMenu() {
        // Seeded before the activity starts, so the history section is visible as the screen
        // opens.
        SearchHistoryStore.getInstance().addKeyword("dune");
        SearchActivity search = startSearch();
        assertEquals(View.VISIBLE, search.binding.searchHistory.getVisibility());

        search.binding.searchHistory.clearButton.performClick();
        // The condition holds at once; the call is here only to let queued work run, so the menu
        // dialog opened by the click gets attached.
        waitForAsTimePasses(() -> true);
        DialogFragment menu = null;
        // Uses the framework android.app fragment manager and keeps the last DialogFragment it
        // lists.
        for (Fragment f : search.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                menu = (DialogFragment) f;
            }
        }
        ViewGroup items = menu.getView().findViewById(R.id.ll_container);
        // The first entry of the menu's container is the one that clears the history, as the
        // asserts below show.
        items.getChildAt(0).performClick();
        assertTrue(SearchHistoryStore.getInstance().getHistory().isEmpty());
        assertEquals(View.GONE, search.binding.searchHistory.getVisibility());
    }

    private static SearchActivity startSearch() {
        openStoreTab().searchLayout.performClick();
        return startNext(SearchActivity.class);
    }

    /**
     * Returns false for an empty list, so a poll cannot pass before any items arrive. Otherwise it
     * returns true only if every item has the given type.
     */
    private static boolean types(List<SearchItemBean> items, int type) {
        if (items.isEmpty()) {
            return false;
        }
        for (SearchItemBean item : items) {
            if (item.getItemType() != type) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the items' book hash ids, in list order.
     */
    private static List<String> ids(List<SearchItemBean> items) {
        String[] out = new String[items.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = items.get(i).getBookInfoBean().getHash_id();
        }
        return Arrays.asList(out);
    }
}
