/*
 * Abstract base for a playback engine. Callers init it with options, take its RenderView, then
 * preload, start, pause, seek and release it. The subclass reports events to the single
 * PlayerListener held here.
 */
package app.player.base;

import android.content.Context;
import android.view.Surface;

import app.player.render.RenderView;

public abstract class VideoPlayer {
    /**
     * Public and possibly null; the subclass shown here checks it before every callback.
     */
    public PlayerListener listener;

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public abstract void preload(String url, long startPosition);

    public abstract void start();

    public abstract void suspend();

    public abstract boolean isPlaying();

    public abstract String getDataSource();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void seekTo(long seconds);

    public abstract int getBufferedPercent();

    public abstract void reset();

    public abstract void pause();

    public abstract void release();

    public abstract RenderView getPlayerView(Context context);

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void init(Context context, PlayerOptions options, String tag);

    public abstract void setSurface(Surface surface);
}
