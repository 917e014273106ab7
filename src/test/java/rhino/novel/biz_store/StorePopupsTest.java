/*
 * Checks two store-tab pop-ups in one test: the language tip and the benefits widget with its
 * guide dialog. Their stored state is reset through LanguageSettings and PrefStore before the tab
 * opens, so both can appear. find looks up a view of a given class in the activity's decor view.
 */
package rhino.novel.biz_store;

import static novel.rhino.Screens.find;
import static novel.rhino.Screens.waitForAsTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static rhino.novel.biz_store.StoreScreens.openStoreTab;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import app.language.LanguageSettings;
import app.store.popup.PopupThrottle;
import app.util2.PrefStore;
import novel.rhino.AppTestRunner;
import novel.rhino.Screens;
import rhino.novel.biz_store.coupon.CouponGuideDialog;
import rhino.novel.biz_store.dialog.ChangeLanguageTips;
import rhino.novel.biz_store.store.StoreFragment;

/** The benefits widget with its guide, and the one-time language tip of the store tab. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "en")
public class StorePopupsTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void couponWidgetOpensTheGuideAndTheLanguageTipShowsOnce() {
        // Resets the widget's recorded closes before the tab opens; the test then expects the
        // widget to be visible.
        LanguageSettings.INSTANCE.setCouponWidgetClosedCount(0);
        LanguageSettings.INSTANCE.setCouponClosedDate("");
        // Marks the language tip as not yet shown, so it will show once.
        PrefStore.INSTANCE.putBoolean("DIALOG_LANGUAGE_TIPS_SHOW", false);
        StoreFragment store = openStoreTab();
        View decor = store.getActivity().getWindow().getDecorView();

        // The language tip comes a moment after the page shows, goes by itself, and never again.
        waitForAsTimePasses(() -> find(decor, ChangeLanguageTips.class) != null);
        ChangeLanguageTips tips = find(decor, ChangeLanguageTips.class);
        // Waits for the tip to dismiss itself, with no click from the test.
        waitForAsTimePasses(tips::isDismiss);
        // A second showOnce call after the first showing must not add another tip.
        ChangeLanguageTips.Companion.showOnce(store.getActivity(), store.langSwitch);
        assertNull(find(decor, ChangeLanguageTips.class));

        // The benefits widget opens its guide; closing the widget hides it for the day.
        assertEquals(View.VISIBLE, store.couponWidget.getVisibility());
        // The guide image is what opens CouponGuideDialog.
        store.couponWidget.binding.guideImage.performClick();
        CouponGuideDialog guide = find(decor, CouponGuideDialog.class);
        assertNotNull(guide);
        guide.binding.closeIcon.performClick();
        assertTrue(guide.isDismiss());
        store.couponWidget.binding.closeIcon.performClick();
        assertEquals(View.GONE, store.couponWidget.getVisibility());
        // Closing the widget is also seen by PopupThrottle, which then reports that pop-ups are
        // not allowed.
        assertFalse(PopupThrottle.isPopupAllowed());
    }
}
