/*
 * Opens a book's detail page from the store tab through NavigationHelper and waits for the
 * server's title to appear. It then taps the add-to-library button and checks the device's
 * anonymous shelf on the server and the button's new label. closeScreens closes the opened screens
 * after each test.
 */
package rhino.novel.biz_store;

import static novel.rhino.Screens.startNext;
import static novel.rhino.Screens.waitForAsTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rhino.novel.biz_store.StoreScreens.openStoreTab;
import static rhino.novel.biz_store.StoreScreens.server;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import app.util2.DeviceInfo;
import app.util2.NavigationHelper;
import novel.rhino.AppTestRunner;
import novel.rhino.Screens;
import rhino.novel.biz_store.detail.BookDetailActivity;

/** The book detail page, opened from the store, and its shelf button. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "en")
public class BookDetailTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void detailShowsTheBookAndAddToShelfPutsItOnTheServersShelf() {
        // fb2001 is a book in the stub store; its title is the one the wait below looks for.
        NavigationHelper.openBookDetail(openStoreTab().getActivity(), "fb2001");
        BookDetailActivity detail = startNext(BookDetailActivity.class);
        TextView name = detail.findViewById(R.id.bizDetailHeaderBookName);
        // The title arrives asynchronously from the server, so the test polls the header text.
        waitForAsTimePasses(() -> "The Cartographer of Ash".contentEquals(name.getText()));

        String device = DeviceInfo.getUniqueId(RuntimeEnvironment.getApplication());
        // The precondition check: the book is not on the shelf yet, so the later check proves the
        // click added it.
        assertFalse(server().anonymous(device).shelf().contains("fb2001"));
        TextView add = detail.findViewById(R.id.bizDetailBottomAddLibText);
        add.performClick();
        // The button turning disabled is the sign that the add has finished.
        waitForAsTimePasses(() -> !add.isEnabled());
        assertTrue(server().anonymous(device).shelf().contains("fb2001"));
        assertEquals(detail.getString(R.string.biz_detail_in_library), add.getText().toString());
    }
}
