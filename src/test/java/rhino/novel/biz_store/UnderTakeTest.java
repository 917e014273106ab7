/*
 * Saves an install attribution through ConfigureService, opens the store tab, and waits for the
 * undertake dialog to show the book named by the attribution. notShownYet clears the dialog's
 * shown flag before each test so it can appear, and closeScreens closes the screens after each
 * test.
 */
package rhino.novel.biz_store;

import static novel.rhino.Screens.find;
import static novel.rhino.Screens.waitForAsTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rhino.novel.biz_store.StoreScreens.openStoreTab;

import android.app.Activity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import app.component.ComponentLocator;
import app.language.LanguageSettings;
import novel.rhino.AppTestRunner;
import novel.rhino.Screens;
import novel.rhino.service.config.ConfigureService;
import rhino.novel.biz_store.dialog.UnderTakeDialog;

/** The attribution the app was installed with leads to a book in the undertake dialog. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "en")
public class UnderTakeTest {

    @Before
    public void notShownYet() {
        LanguageSettings.INSTANCE.setUnderTakeDialogShown(false);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void attributionShowsTheServersBookOnceAndReadClosesTheDialog() {
        ConfigureService configure = ComponentLocator.getInstance().getComponent(ConfigureService.class);
        // The tracker name carries the book id rb1002; the title asserted below is that book's
        // title in the stub store.
        configure.saveAttribution("{\"trackerName\":\"campaign rb1002\",\"network\":\"Organic\"}");
        Activity main = openStoreTab().getActivity();
        // The dialog appears after the tab opens, so its presence in the decor view is polled.
        waitForAsTimePasses(() -> find(main.getWindow().getDecorView(), UnderTakeDialog.class) != null);

        UnderTakeDialog dialog = find(main.getWindow().getDecorView(), UnderTakeDialog.class);
        assertEquals("Letters to Platform Nine", dialog.titleView.getText().toString());
        // Once the dialog has shown, the stored undertaken info is expected to be an empty string.
        assertEquals("", configure.getUnderTakenInfo());

        dialog.readButton.performClick();
        // Clicking read must dismiss the dialog.
        assertTrue(dialog.isDismiss());
    }
}
