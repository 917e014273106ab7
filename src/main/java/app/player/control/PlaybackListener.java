/*
 * Callback contract for playback events: data set, preparation, errors with a code and message,
 * progress time, video size, transport changes, buffering, completion, replay and release.
 */
package app.player.control;

import android.net.Uri;

public interface PlaybackListener {

    void onDataSet(Uri uri);

    void onPrepared();

    void onReady();

    void onError(int errorCode, String errorMessage);

    void onProgressTime(long currentTimeMS, long totalTimeMS);

    void onSizeChanged(int width, int height);

    void onStart();

    void onPause();

    void onResume();

    void onBuffering(boolean buffering);

    void onBufferUpdate(int percent);

    void onStop();

    void onComplete();

    void onRelease();

    void onReplay(boolean replay);

    void onPlayStateChanged(int state);
}
