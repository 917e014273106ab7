package com.selbevia.midunovel.ad;

import static com.selbevia.midunovel.ad.AdServiceTest.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import novel.rhino.AppTestRunner;
import reader.view.ChapterView;
import rhino.novel.biz_reader.R;
import rhino.novel.biz_reader.ui.ReaderActivity;
import rhino.novel.biz_reader.ui.widget.BannerAdViewGroup;

/** J26: the reader's ad slots, from the server's ad config. */
@RunWith(AppTestRunner.class)
public class ReaderAdsTest {

    @Test
    public void theReaderShowsTheBottomBannerFromTheServersConfig() {
        ReaderActivity reader = open();
        ViewGroup bottom = reader.findViewById(R.id.rel_ad_bottom);
        settleUntil(() -> bottom.getChildCount() > 0
                && ((ViewGroup) bottom.getChildAt(0)).getChildCount() > 0
                && ((ViewGroup) bottom.getChildAt(0)).getChildAt(0).getHeight() > 0);

        assertTrue(bottom.getChildAt(0) instanceof BannerAdViewGroup);
        assertTrue(((ViewGroup) bottom.getChildAt(0)).getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void theRewardVideoGateGrantsItsRewardThroughTheRewardCallback() {
        ReaderActivity reader = open();
        // Entering chapters (as page turns do) counts towards the config's step; then the gate
        // offers the video.
        ChapterView chapters = reader.readerManager.getComponent(ChapterView.class);
        for (int chapter = 1; chapter < 10 && gate(reader) == null; chapter++) {
            chapters.setChapterLocked(chapter % 3, true);
            AdServiceTest.idle(100);
        }
        DialogFragment gate = gate(reader);
        assertTrue(gate != null && gate.isAdded());

        gate.getDialog().findViewById(R.id.tvContinue).performClick();
        settleUntil(() -> gate(reader) == null);
        assertEquals("You unlocked 3 chapters", lastToast());
    }

    private static ReaderActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class).putExtra("bookId", "rb1001");
        return Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
    }

    private static DialogFragment gate(ReaderActivity reader) {
        return (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("ad_notify");
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null ? null : toast.getView().findViewById(R.id.tv_message);
        return message == null ? "" : message.getText().toString();
    }
}
