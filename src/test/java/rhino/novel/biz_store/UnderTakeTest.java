package rhino.novel.biz_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rhino.novel.biz_store.StoreScreens.openStoreTab;
import static rhino.novel.biz_store.StoreScreens.waitFor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import app.component.ComponentLocator;
import app.language.LanguageSettings;
import novel.rhino.AppTestRunner;
import novel.rhino.service.config.ConfigureService;
import rhino.novel.biz_store.dialog.UnderTakeDialog;

/** J12: the attribution the app was installed with leads to a book in the undertake dialog. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "en")
public class UnderTakeTest {

    @Before
    public void notShownYet() {
        LanguageSettings.INSTANCE.setUnderTakeDialogShown(false);
    }

    @After
    public void closeScreens() {
        StoreScreens.closeAll();
    }

    @Test
    public void attributionShowsTheServersBookOnceAndReadClosesTheDialog() {
        ConfigureService configure = ComponentLocator.getInstance().getComponent(ConfigureService.class);
        configure.saveAttribution("{\"trackerName\":\"campaign rb1002\",\"network\":\"Organic\"}");
        Activity main = openStoreTab().getActivity();
        waitFor(() -> find(main.getWindow().getDecorView()) != null);

        UnderTakeDialog dialog = find(main.getWindow().getDecorView());
        assertEquals("Letters to Platform Nine", dialog.titleView.getText().toString());
        assertEquals("", configure.getUnderTakenInfo());

        dialog.readButton.performClick();
        assertTrue(dialog.isDismiss());
    }

    private static UnderTakeDialog find(View view) {
        if (view instanceof UnderTakeDialog) {
            return (UnderTakeDialog) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                UnderTakeDialog found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
