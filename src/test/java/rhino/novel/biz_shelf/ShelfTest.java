/*
 * Runs the shelf tab of the main activity under Robolectric against the stub server's store, where
 * the shelf belongs to the anonymous user keyed by this device's id. Before each test, emptyShelf
 * clears that shelf on the server and on the device and resets the tab manager. Tests then add
 * books through the app's shelf service, open the shelf tab and poll until the fragment's adapter
 * cells match the server. tileIds, tile and waitForLastLoad read the shelf's book cells.
 * restartDatabase closes and reopens the local book database to check what was saved, and one test
 * builds CellAdapter footers directly, with no screen.
 */
package rhino.novel.biz_shelf;

import static novel.rhino.Screens.waitForAsTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cell.Cell;
import app.component.ComponentLocator;
import app.db.DatabaseManager;
import app.recycler.cell.DataCell;
import app.shelf.adapter.BookGridCell;
import app.shelf.api.ShelfApi2;
import app.shelf.data.BookShelfManager;
import app.tab2.MainTabManager;
import app.util2.DeviceInfo;
import app.util2.RequestBodies;
import com.selbevia.midunovel.common.config.CommonComponent;
import com.zq.view.recyclerview.adapter.cell.CellAdapter;
import com.selbevia.midunovel.datasource.DataSourceServiceImpl;
import novel.rhino.AppTestRunner;
import novel.rhino.MainActivity;
import novel.rhino.service.book.BookShelfService;
import novel.rhino.service.book.bean.BookInfoBean;
import novel.rhino.service.book.bean.BookShelfBean;
import novel.rhino.service.datasource.DataSourceService;
import rhino.novel.biz_shelf.fragment.RhinoShelfFragment;
import stubs.server.Store;

/** The shelf tab against the server, its edit mode, and the local book database. */
@RunWith(AppTestRunner.class)
public class ShelfTest {

    /**
     * Set before each test; its shelf() is the server-side list of book ids that the assertions
     * compare with the tiles.
     */
    private Store.User user;

    @Before
    public void emptyShelf() {
        // The user is looked up by the same device id the app reads through DeviceInfo, so the
        // server shelf checked below is this device's shelf.
        user = AppTestRunner.server.store().anonymous(DeviceInfo.getUniqueId(RuntimeEnvironment.getApplication()));
        // Emptied first so that counts and index-based checks are not thrown off by books left
        // over from an earlier test.
        removeFromServerShelf(user.shelf());
        // The tab manager is a shared instance. Resetting it keeps one test's tab state from
        // carrying into openShelfTab of the next.
        MainTabManager.getInstance().reset();
    }

    @Test
    public void shelfShowsTheServersBooksAndATileOpensTheReader() {
        List<String> books = addThroughTheApp(2);
        RhinoShelfFragment shelf = openShelfTab();

        // equals, not containsAll: the tiles must follow the server shelf's order, which the id
        // check at the end relies on.
        waitForAsTimePasses(() -> tileIds(shelf).equals(user.shelf()));
        assertEquals(books.size(), tileIds(shelf).size());

        // Drains the activities already started, for example while the main activity was set up,
        // so the next read returns only what the tile click starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the screen the tile opens counts
        }
        // Index 0 counts only book tiles, so any non-book cell before them is skipped.
        tile(shelf, 0).itemView.performClick();
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(reader);
        assertEquals("rhino.novel.biz_reader.ui.ReaderActivity", reader.getComponent().getClassName());
        // The first tile is the first id on the server shelf, because the wait above matched the
        // tiles to the shelf in order.
        assertEquals(user.shelf().get(0), reader.getStringExtra("bookId"));
    }

    @Test
    public void aRefusedReadingHistoryLeavesTheShelfsBooksShown() {
        addThroughTheApp(2);
        // The next request to this path gets a 500 reply; the test expects the books to stay on
        // screen all the same.
        AppTestRunner.server.store().failNext("/v1/reading_history/summary", 500, "down");
        RhinoShelfFragment shelf = openShelfTab();
        // A single check is not enough, because a later load can still replace the cells; see
        // waitForLastLoad.
        waitForLastLoad(shelf, 2);
        assertEquals(user.shelf(), tileIds(shelf));
    }

    @Test
    public void editModeDeletesTwoBooksFromTheServersShelfAndHidesTheTabBar() {
        // Three books, so that deleting two leaves exactly one to identify.
        addThroughTheApp(3);
        RhinoShelfFragment shelf = openShelfTab();
        waitForLastLoad(shelf, 3);
        // The tile order before editing, used to tell which book should remain.
        List<String> before = tileIds(shelf);
        View tabBar = shelf.requireActivity().findViewById(
                rhino.novel.innovel.wattpad.ebooks.fiction.romance.R.id.layout_bottom_tab);

        // The long press enters edit mode. The expected result below shows that the pressed first
        // tile counts as one of the two books deleted.
        tile(shelf, 0).itemView.performLongClick();
        // Runs the main looper's posted work so the edit state and the tab bar change are applied
        // before the asserts.
        idle();
        assertTrue(shelf.editHelper.isEditing());
        assertEquals(View.GONE, tabBar.getVisibility());

        tile(shelf, 1).itemView.performClick();
        idle();
        shelf.requireActivity().findViewById(R.id.tv_delete).performClick();

        // Two separate waits, because both the server change and the exit from edit mode follow
        // the delete asynchronously.
        waitForAsTimePasses(() -> user.shelf().size() == 1);
        waitForAsTimePasses(() -> !shelf.editHelper.isEditing());
        // With tiles [a, b, c] before editing, a and b are deleted and subList(2, 3) = [c] must be
        // all that the server keeps.
        assertEquals(before.subList(2, 3), user.shelf());
        assertEquals(View.VISIBLE, tabBar.getVisibility());
    }

    @Test
    public void aBookSavedThroughTheDataSourceReadsBackAfterARestart() {
        // Reopening first makes the save below go into a database opened freshly in this run's
        // application context.
        restartDatabase();   // an earlier test of this run may have opened its own midu.db
        String userId = CommonComponent.getConfig().getUserId();
        BookInfoBean book = new BookInfoBean();
        // A real catalogue id, so the saved row refers to a book the store knows.
        book.hash_id = AppTestRunner.server.store().books().get(0).hashId();
        book.name = "Saved offline";
        book.author = "Someone";
        dataSource().saveBookInfo(userId, book);

        // The second restart reopens the file from disk, so the read cannot be served by the
        // session that wrote it.
        DataSourceService restarted = restartDatabase();

        List<BookShelfBean> shelf = restarted.queryBookShelf(userId);
        assertEquals(1, shelf.size());
        assertEquals(book.hash_id, shelf.get(0).getHash_id());
        assertEquals("Saved offline", shelf.get(0).getName());
        assertEquals("Someone", shelf.get(0).getAuthor());
        // The rows must also live in a real file in the application's database directory.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("midu.db").isFile());
    }

    @Test
    public void twoFootersWithTheirOwnLayoutsEachShowTheirOwn() {
        CellAdapter adapter = new CellAdapter(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Two stock platform layouts with different root views, so each footer's view class shows
        // which layout it was built from.
        int[] layouts = {android.R.layout.simple_list_item_1, android.R.layout.simple_list_item_2};
        for (int layout : layouts) {
            adapter.footerCells.add(DataCell.create(layout, -1, null, null));
        }
        for (int i = 0; i < layouts.length; i++) {
            // The adapter holds only these footers, so position i is footer i, and its view type
            // decides which layout the holder is created with.
            View footer = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i)).getView();
            // The class is compared with a fresh inflation of the same layout. If a footer used
            // the other footer's layout, the classes would differ.
            assertEquals(LayoutInflater.from(parent.getContext()).inflate(layouts[i], parent, false).getClass(), footer.getClass());
        }
    }

    /** Adds the first n catalogue books through the app's shelf service, as the store does. */
    private List<String> addThroughTheApp(int n) {
        List<String> ids = new ArrayList<>();
        // subList throws if the catalogue holds fewer than n books.
        for (Store.Book book : AppTestRunner.server.store().books().subList(0, n)) {
            ids.add(book.hashId());
            // subscribe() starts each add without waiting for it; the wait below collects the
            // results.
            ComponentLocator.getInstance().getComponent(BookShelfService.class)
                    .addToBookShelf(book.hashId(), null).subscribe();
        }
        // containsAll rather than equals, so the wait does not depend on the order in which the
        // adds reach the server.
        waitForAsTimePasses(() -> user.shelf().containsAll(ids));
        return ids;
    }

    private RhinoShelfFragment openShelfTab() {
        // setup() takes the activity through create, start and resume, so its tab fragments exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 1 is the shelf; the store is the first tab.
        MainTabManager.getInstance().selectTab(1);
        // Lets the tab switch's fragment work finish before the fragments are searched.
        idle();
        return (RhinoShelfFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RhinoShelfFragment).findFirst().get();
    }

    /**
     * The shelf shows the device's books and then the server's, each load replacing the cells:
     * waits until the given number of books has stood in the same cells for 40 rounds.
     */
    private static void waitForLastLoad(RhinoShelfFragment shelf, int books) {
        List<Cell> shown = new ArrayList<>();
        int[] unchanged = {0};
        // The count lives in an array so that the lambda can update it between polls.
        waitForAsTimePasses(() -> {
            List<Cell> cells = shelf.adapter.getData();
            // Cells do not override equals: the same list means the same cells.
            unchanged[0] = cells.equals(shown) ? unchanged[0] + 1 : 0;
            shown.clear();
            shown.addAll(cells);
            // Both conditions must hold at once: the expected number of book tiles, and a cell
            // list that has stopped changing.
            return tileIds(shelf).size() == books && unchanged[0] >= 40;
        });
    }

    /**
     * Keeps only book cells, in adapter order, and returns their hash ids.
     */
    private static List<String> tileIds(RhinoShelfFragment shelf) {
        List<String> ids = new ArrayList<>();
        for (Cell cell : shelf.adapter.getData()) {
            if (cell instanceof BookGridCell) {
                ids.add(((BookGridCell) cell).item.getHashId());
            }
        }
        return ids;
    }

    private static RecyclerView.ViewHolder tile(RhinoShelfFragment shelf, int bookIndex) {
        RecyclerView list = shelf.binding.recyclerView;
        for (int i = 0; i < shelf.adapter.getItemCount(); i++) {
            // bookIndex is decremented only on book cells, and the post-decrement matches when it
            // was 0. For bookIndex 1, the first book cell brings it to 0 without a match and the
            // second book cell matches.
            if (shelf.adapter.getItem(i) instanceof BookGridCell && bookIndex-- == 0) {
                return list.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no tile " + bookIndex);
    }

    private static DataSourceService dataSource() {
        return ComponentLocator.getInstance().getComponent(DataSourceService.class);
    }

    /** Closes the database, then starts the service as a new process would: it opens midu.db anew. */
    private static DataSourceService restartDatabase() {
        DatabaseManager db = DatabaseManager.getInstance();
        // Closes the connection the singleton holds, so the next init has to open the file again.
        db.daoMaster.getDatabase().close();
        // Clearing the flag lets init run its setup again instead of returning early.
        db.initialized = false;
        // A fresh ThreadLocal drops the per-thread values that were tied to the closed database.
        db.sessionHolder = new ThreadLocal<>();
        // A new service instance, initialised with the application context as a new process would
        // do it.
        DataSourceService service = new DataSourceServiceImpl();
        service.init(RuntimeEnvironment.getApplication());
        return service;
    }

    /** Empties the user's shelf on the server (through the app's shelf API) and on the device. */
    private static void removeFromServerShelf(List<String> ids) {
        // No delete request is sent when the server shelf is already empty.
        if (!ids.isEmpty()) {
            Map<String, Object> body = new HashMap<>();
            // The ids travel as one comma-joined string, e.g. [a, b] becomes "a,b".
            body.put("book_hash_ids", String.join(",", ids));
            // blockingFirst waits for the reply, so the server shelf is empty before the test
            // begins.
            ShelfApi2.getApi().shelfDelete(RequestBodies.buildJsonBody(body)).blockingFirst();
        }
        // Clears the device-side shelf as well, since the shelf shows the device's books too.
        BookShelfManager.getInstance().clearBooks();
    }

    private static void idle() {
        // Runs every task that is due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
