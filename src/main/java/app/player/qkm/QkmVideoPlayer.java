/*
 * Adapts an engine built on QkRenderView to the VideoPlayer contract. init builds and configures
 * the render view, and control calls are forwarded to it when it exists. The view's callbacks
 * arrive through the IQkmPlayer listener methods here and are passed on to the PlayerListener,
 * while buffer percent and video size are kept as local state. renderView is created only in init,
 * so before that most control and query calls do nothing or return 0, false or null.
 */
package app.player.qkm;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import com.selbevia.midunovel.videoplayer.IP2POnlineService;
import com.selbevia.midunovel.videoplayer.qk.QkRenderView;
import com.cydarex.media.player.QkmPlayData;
import com.cydarex.media.player.utils.IQkmPlayer;

import app.player.base.PlayerOptions;
import app.player.base.VideoPlayer;
import app.player.render.RenderView;
import app.service.ServiceManager;
import app.util.Logger;

public class QkmVideoPlayer extends VideoPlayer implements IQkmPlayer.OnInfoListener, IQkmPlayer.OnErrorListener {

    public QkRenderView renderView;
    public String dataSource;
    public int videoWidth;
    public int videoHeight;
    /**
     * Last percent from onBufferingUpdate; it is not forwarded to the listener and is read only by
     * getBufferedPercent.
     */
    public int bufferPercent;


    @Override
    public void init(Context context, PlayerOptions options, String tag) {
        // The view must exist before configureP2P runs, since that method calls into it without a
        // null check.
        renderView = new QkRenderView(context);
        renderView.QkmSetExtraInfo(tag);
        renderView.QkmSetForceUsingAndroidMediaPlayer(options.forceAndroidPlayer);
        renderView.QkmSetVerion(options.version);
        renderView.QkmSetLogLevel(options.debugLog ? 3 : 88);
        // Media codec use is set to false here regardless of options.enableHardwareDecode.
        renderView.QkmEnableMediaCodec(false);
        configureP2P(options.p2pEnabled, options.autoPlay);
        renderView.QkmSetLoop(options.looping);
        renderView.QkmSetMaxBufferDuration(options.maxBufferDuration);
        // Settings are applied before QkmInitPlayer; the listeners and the cache path are set
        // after it.
        renderView.QkmInitPlayer();
        renderView.setOnInfoListener(this);
        renderView.setOnErrorListener(this);
        renderView.QkmSetCachePath(context.getCacheDir().toString());
    }

    @Override
    public long getCurrentPosition() {
        return renderView != null ? renderView.QkmGetCurrentPos() : 0;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public long getDuration() {
        return renderView != null ? renderView.QkmGetDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return renderView != null && renderView.QkmIsPlaying();
    }

    @Override
    public void pause() {
        if (renderView != null) {
            renderView.QkmPause();
        }
    }

    @Override
    public void release() {
        if (renderView != null) {
            renderView.QkmRelease();
        }
        // Clearing the cached size makes the next onVideoSizeChanged be forwarded even if it
        // repeats the old size.
        videoWidth = 0;
        videoHeight = 0;
    }

    @Override
    public void reset() {
        if (renderView != null) {
            renderView.QkmReset();
        }
        videoWidth = 0;
        videoHeight = 0;
    }

    @Override
    public void start() {
        if (renderView != null) {
            renderView.QkmStart();
        }
    }

    @Override
    public void suspend() {
        if (renderView != null) {
            // Suspend only pauses the view; it neither resets nor releases it.
            renderView.QkmPause();
        }
    }

    @Override
    public void onBufferingEnd(int percent) {
        if (listener != null) {
            listener.onBufferingEnd(percent);
        }
    }

    @Override
    public void onBufferingStart(int percent) {
        if (listener != null) {
            listener.onBufferingStart(percent);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        bufferPercent = percent;
    }

    @Override
    public void onCompletion(boolean isLooping, int loopCount) {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public void onError(int errCode) {
        if (listener != null) {
            // The error goes out with an empty tag, and the listener's boolean result is ignored.
            listener.onError(errCode, "");
        }
    }

    @Override
    public void onInfo(int code) {
        if (listener != null) {
            // The view supplies only a code, so the listener gets it as what, with extra fixed at
            // 1.
            listener.onInfo(code, 1);
        }
    }

    @Override
    public void onPrepared() {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onRenderStart() {
        if (listener != null) {
            listener.onRenderStart();
        }
    }

    @Override
    public void onReplay(boolean isTransferPageReplay) {
        if (listener != null) {
            listener.onReplay(isTransferPageReplay);
        }
    }

    @Override
    public void onReportPlayData(QkmPlayData playData) {

    }

    @Override
    public void onSeekLoadComplete(int seekPosition) {

    }

    @Override
    public void onSeekStart(int seekPosition) {
        if (listener != null) {
            listener.onSeekStart();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        // With no listener the new size is not stored either, so the first size that arrives after
        // a listener is set is still reported.
        if (listener == null) {
            return;
        }
        // Only changes are reported: 1280x720 arriving twice sends one callback; the sar values
        // are dropped.
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            listener.onVideoSizeChanged(width, height);
        }
    }

    // Uses the P2P library only when it is enabled and its path can be resolved.
    public final void configureP2P(boolean enabled, boolean autoPlay) {
        String p2pPath = null;
        if (enabled) {
            try {
                IP2POnlineService svr = ServiceManager.get(IP2POnlineService.class);
                p2pPath = svr.getP2pPath();
            } catch (Throwable throwable) {
                Logger.errorTagged(QkmVideoPlayer.class.getSimpleName(), throwable);
            }
        }
        if (enabled && !TextUtils.isEmpty(p2pPath)) {
            // The library path is set before QkmInitP2P(1); the disabled, failed and empty-path
            // cases all call QkmInitP2P(0).
            renderView.QkmSetXunleiP2PLibPath(p2pPath);
            renderView.QkmInitP2P(1);
        } else {
            renderView.QkmInitP2P(0);
        }
    }

    @Override
    public RenderView getPlayerView(Context context) {
        return renderView;
    }

    @Override
    public void preload(String url, long startPosition) {
        if (renderView != null) {
            dataSource = url;
            // dataSource is stored only when the view exists; the second argument is always 0, and
            // QkmStart follows at once.
            renderView.QkmPreload(dataSource, 0, startPosition);
            renderView.QkmStart();
        }
    }

    @Override
    public void seekTo(long seconds) {
        if (renderView != null) {
            renderView.QkmSeekTo(seconds);
            if (listener != null) {
                // The listener gets onSeekStart here directly, in addition to any seek start the
                // view reports through its own onSeekStart callback.
                listener.onSeekStart();
            }
        }
    }

    @Override
    public int getBufferedPercent() {
        // Returns 0 until init has created the view, otherwise the last buffered percent.
        return renderView != null ? bufferPercent : 0;
    }

    @Override
    public void setSurface(Surface surface) {

    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (renderView != null) {
            // Only the left value is passed on; rightVolume is not used.
            renderView.QkmSetVolume(leftVolume);
        }
    }
}
