// Stand-in for the closed QKM player SDK's view (com.cydarex.media.player.QkmPlayerView). It
// decodes nothing: a prepared source "plays" by advancing its position on the main Looper, by the
// time that passes, and the player states are reported to the listeners the app sets, in the
// order the SDK reports them (prepared, size, render start, completion / error).
//  - Every source has the same length, DURATION_MS, and the same size, 1280x720.
//  - Positions are in milliseconds (QkmSeekTo too). Preloading an empty URL reports error -1.
//  - Looping restarts at 0 after each completion; otherwise playback stops at the end.
//  - Settings with no effect on a player without sound or picture (extra info, log level, codec,
//    P2P, cache, aspect ratio, mute and volume) are accepted and ignored.
package com.cydarex.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cydarex.media.player.utils.IQkmPlayer;

public class QkmPlayerView extends FrameLayout {
    public static final long DURATION_MS = 60_000;
    static final long TICK_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IQkmPlayer.OnInfoListener infoListener;
    private IQkmPlayer.OnErrorListener errorListener;
    private boolean prepared;
    private boolean playing;
    private boolean renderStarted;
    private boolean loop;
    private int loopCount;
    private long position;
    private long lastTick;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            position += now - lastTick;
            lastTick = now;
            if (position >= DURATION_MS) {
                position = DURATION_MS;
                if (infoListener != null) {
                    infoListener.onCompletion(loop, ++loopCount);
                }
                if (!loop) {
                    playing = false;
                    return;
                }
                position = 0;
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public QkmPlayerView(Context context) {
        super(context);
    }

    public QkmPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInfoListener(IQkmPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(IQkmPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void QkmInitPlayer() {
    }

    public void QkmSetExtraInfo(String info) {
    }

    public void QkmSetForceUsingAndroidMediaPlayer(boolean force) {
    }

    public void QkmSetVerion(int version) {
    }

    public void QkmSetLogLevel(int level) {
    }

    public void QkmEnableMediaCodec(boolean enable) {
    }

    public void QkmSetLoop(boolean loop) {
        this.loop = loop;
    }

    public void QkmSetMaxBufferDuration(int ms) {
    }

    public void QkmSetCachePath(String path) {
    }

    public void QkmSetXunleiP2PLibPath(String path) {
    }

    public void QkmInitP2P(int mode) {
    }

    public void QkmReconnect() {
    }

    public void QkmSetAspectRatio(IQkmPlayer.AspectRatio ratio) {
    }

    /** Opens a source at a start position (ms); it is prepared at once. */
    public void QkmPreload(String url, int mode, long startPosition) {
        stopTicking();
        if (TextUtils.isEmpty(url)) {
            prepared = false;
            if (errorListener != null) {
                errorListener.onError(-1);
            }
            return;
        }
        position = Math.max(0, Math.min(startPosition, DURATION_MS));
        prepared = true;
        renderStarted = false;
        loopCount = 0;
        if (infoListener != null) {
            infoListener.onPrepared();
            infoListener.onVideoSizeChanged(1280, 720, 1, 1);
        }
    }

    public void QkmStart() {
        if (!prepared || playing) {
            return;
        }
        if (position >= DURATION_MS) {
            position = 0;
        }
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        if (!renderStarted) {
            renderStarted = true;
            if (infoListener != null) {
                infoListener.onRenderStart();
            }
        }
        handler.postDelayed(tick, TICK_MS);
    }

    public void QkmPause() {
        position = QkmGetCurrentPos();
        stopTicking();
    }

    public void QkmSeekTo(long positionMs) {
        if (!prepared) {
            return;
        }
        position = Math.max(0, Math.min(positionMs, DURATION_MS));
        lastTick = SystemClock.uptimeMillis();
        if (infoListener != null) {
            infoListener.onSeekStart((int) position);
            infoListener.onSeekLoadComplete((int) position);
        }
    }

    /** Stops and forgets the source. */
    public void QkmReset() {
        stopTicking();
        prepared = false;
        renderStarted = false;
        position = 0;
    }

    public void QkmRelease() {
        QkmReset();
    }

    public void QkmMute() {
    }

    public void QkmUnMute() {
    }

    public void QkmSetVolume(float volume) {
    }

    public boolean QkmIsPlaying() {
        return playing;
    }

    /** Milliseconds; 0 when no source is prepared. */
    public long QkmGetDuration() {
        return prepared ? DURATION_MS : 0;
    }

    public long QkmGetCurrentPos() {
        return playing ? Math.min(DURATION_MS, position + SystemClock.uptimeMillis() - lastTick) : position;
    }

    private void stopTicking() {
        playing = false;
        handler.removeCallbacks(tick);
    }
}
