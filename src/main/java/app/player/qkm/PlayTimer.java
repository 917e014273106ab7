/*
 * Measures how long playback has actually run by listening to playback events. resumeTime marks
 * the start of the open span, and accumulatedTime sums the finished spans. Start, resume, replay
 * and state-change events stamp resumeTime. Pause, stop and error fold the open span into the
 * total and clear the stamp, and buffer updates do both.
 */
package app.player.qkm;

import android.os.SystemClock;

import app.player.control.EmptyPlaybackListener;
import app.player.control.MediaPlayerControl;

// Accumulates the time spent playing; the clock stops on buffering, pause, stop and error.
public class PlayTimer extends EmptyPlaybackListener {

    public MediaPlayerControl player;

    public long accumulatedTime;
    public long resumeTime;

    public PlayTimer(MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    public void onStart() {
        recordStart();
    }

    @Override
    public void onBufferUpdate(int percent) {
        // Each buffer update folds the running span into the total and restarts the clock
        // while the player is still playing.
        accumulateElapsed();
        if (player != null && player.isPlaying()) {
            recordStart();
        }
    }

    @Override
    public void onPause() {
        accumulateElapsed();
    }

    @Override
    public void onResume() {
        recordStart();
    }

    @Override
    public void onReplay(boolean isTransferPageReplay) {
        recordStart();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        recordStart();
    }

    @Override
    public void onStop() {
        accumulateElapsed();
    }

    @Override
    public void onError(int playState, String desc) {
        accumulateElapsed();
    }

    public long getPlayTime() {
        if (player != null) {
            // While playing, the open span is added live; otherwise only the folded total is
            // returned, and with no player the result is 0.
            if (player.isPlaying()) {
                return getRunningTime();
            } else {
                return getAccumulatedTime();
            }
        }
        return 0L;
    }

    public final long getAccumulatedTime() {
        return accumulatedTime;
    }

    public final long getRunningTime() {
        // A resumeTime of 0 means no span is open. Example: accumulated 4000, stamped at 10000,
        // now 12500 gives 6500.
        return resumeTime > 0
                ? accumulatedTime + (SystemClock.elapsedRealtime() - resumeTime)
                : accumulatedTime;
    }

    public void recordStart() {
        resumeTime = SystemClock.elapsedRealtime();
    }

    public void accumulateElapsed() {
        // The guard makes repeated pauses or stops harmless: after the first one resumeTime is 0,
        // so nothing more is added.
        if (resumeTime > 0) {
            accumulatedTime += SystemClock.elapsedRealtime() - resumeTime;
            resumeTime = 0;
        }
    }
}
