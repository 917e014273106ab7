/*
 * No-op implementation of every PlaybackListener callback, so a listener can extend it and
 * override only the events it needs.
 */
package app.player.control;

import android.net.Uri;

public class EmptyPlaybackListener implements PlaybackListener {

    @Override
    public void onDataSet(Uri uri) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onReady() {

    }

    /**
     * Errors are dropped as well, so a subclass that must react to playback failures has to
     * override this method.
     */
    @Override
    public void onError(int errorCode, String errorMessage) {

    }

    @Override
    public void onProgressTime(long currentTimeMS, long totalTimeMS) {

    }

    @Override
    public void onSizeChanged(int width, int height) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onBuffering(boolean buffering) {

    }

    @Override
    public void onBufferUpdate(int percent) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReplay(boolean isReplay) {

    }

    @Override
    public void onPlayStateChanged(int playState) {

    }

    @Override
    public void onRelease() {

    }
}
