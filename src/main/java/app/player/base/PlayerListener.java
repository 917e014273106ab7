/*
 * Callback contract that a VideoPlayer uses to report playback events; onError returns a boolean,
 * and the other callbacks return nothing.
 */
package app.player.base;

public interface PlayerListener {
    void onReplay(boolean isTransferPageReplay);
    void onCompletion();
    void onPrepared();
    void onSeekStart();
    void onRenderStart();
    boolean onError(int errCode, String tag);
    void onInfo(int what, int extra);
    void onVideoSizeChanged(int width, int height);
    void onBufferingStart(int percent);
    void onBufferingEnd(int percent);
}
