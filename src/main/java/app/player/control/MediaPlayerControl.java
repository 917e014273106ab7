/*
 * Playback control contract: set a Uri, optionally with a start seek; start, pause, seek, stop and
 * release; query duration, position, buffering and state; and install an interceptor.
 */
package app.player.control;

import android.net.Uri;

/**
 * 视频控制接口
 */
public interface MediaPlayerControl {

    Uri getPlayUri();

    void setVideoUri(Uri uri);

    void setVideoUriAt(Uri uri, Long seek);

    void start();

    void pause();

    void release();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    boolean isInPlaybackState();

    int getBufferPercentage();

    void stopPlayback();

    void setMediaIntercept(MediaInterceptor interceptor);
}
