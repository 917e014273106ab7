/*
 * Drives the media player view inside a bare activity. The first tap on the play icon raises a
 * status panel and does not play. Tapping that panel's operate text starts playback and hides the
 * panel, and tapping the play button pauses it. The position checks depend on the main looper's
 * clock moved by hand: three seconds of idleFor before the pause must put the position between
 * 3000 and 3500 ms, and three more seconds while paused must leave it unchanged.
 */
package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.cydarex.media.player.QkmPlayerView;
import com.selbevia.midunovel.common.ui.widget.MiMediaPlayerView;
import com.selbevia.midunovel.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.util.PreferenceHelper;
import novel.rhino.AppTestRunner;

/** Video player: MiMediaPlayerView plays and pauses through the QKM player stand-in. */
@RunWith(AppTestRunner.class)
public class VideoPlayerTest {

    @Test
    public void playsAfterTheMobileDataPromptAndPausesOnThePlayButton() {
        // Stored before the view exists, so every read of this preference while the view is built
        // or tapped sees false.
        PreferenceHelper.getInstance().putBoolean("CONFIG_AUTO_PLAY", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the app's start-up work
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiMediaPlayerView view = new MiMediaPlayerView(activity, null);
        activity.setContentView(view);
        // The address must be in place before the first tap, because the taps below are what start
        // playback of it.
        view.videoUrl = AppTestRunner.server.baseUrl() + "/video/1.mp4";
        QkmPlayerView player = view.findViewById(R.id.player_view);

        // Not on Wi-Fi: the first tap asks before using mobile data; continuing plays.
        view.findViewById(R.id.iv_play_video).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.cl_player_status).getVisibility());
        assertFalse(player.QkmIsPlaying());
        view.findViewById(R.id.tv_status_operate).performClick();
        assertTrue(player.QkmIsPlaying());
        assertEquals(View.GONE, view.findViewById(R.id.cl_player_status).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        view.findViewById(R.id.iv_play).performClick();
        assertFalse(player.QkmIsPlaying());
        long played = player.QkmGetCurrentPos();
        // The window is 500 ms wide above the 3 s of looper time that passed, and the message
        // carries the actual value when it falls outside.
        assertTrue("position " + played, played >= 3000 && played < 3500);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // An equal value 3 s later shows that the pause stopped the position itself, not only the
        // playing flag.
        assertEquals(played, player.QkmGetCurrentPos());
    }
}
