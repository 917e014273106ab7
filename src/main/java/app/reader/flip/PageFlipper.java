/*
 * Base for page-turn touch handling that keeps the view size and sends invalidation and runnable
 * scheduling through a host-supplied Listener. setSize stores a new positive size and only then
 * calls onSizeChanged. dispatchTouch hands events to the subclass's handleTouch, and reset calls
 * onReset. Each scheduling helper does nothing while no listener is set, so work posted before
 * setListener is lost.
 */
package app.reader.flip;

import android.view.MotionEvent;

public abstract class PageFlipper {
    public int viewWidth;
    public int viewHeight;
    public Listener listener;

    /**
     * A zero or negative dimension is ignored without touching the stored size, and a repeat of
     * the stored size skips the callback; 1080x1920 sent twice calls onSizeChanged once.
     */
    public final void setSize(int w, int h, int oldW, int oldH) {
        if (w > 0 && h > 0) {
            if (viewWidth != w || viewHeight != h) {
                viewWidth = w;
                viewHeight = h;
                onSizeChanged(w, h, oldW, oldH);
            }
        }
    }

    public abstract void onSizeChanged(int w, int h, int oldW, int oldH);

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getHeight() {
        return viewHeight;
    }

    public int getWidth() {
        return viewWidth;
    }

    public void requestInvalidate() {
        if (listener != null) listener.invalidate();
    }

    public void postRunnable(Runnable runnable) {
        if (listener != null) listener.post(runnable);
    }

    public void removeRunnable(Runnable runnable) {
        if (listener != null) listener.removeCallback(runnable);
    }

    public void postDelayed(Runnable runnable, long delay) {
        if (listener != null) listener.postWithDelay(runnable, delay);
    }

    public final boolean dispatchTouch(MotionEvent event) {
        if (handleTouch(event)) {
            return true;
        }

        return false;
    }

    public abstract boolean handleTouch(MotionEvent event);

    public final void reset() {
        onReset();
    }

    public void onReset() {

    }

    public interface Listener {
        void invalidate();

        void post(Runnable runnable);

        void removeCallback(Runnable runnable);

        void postWithDelay(Runnable runnable, long delay);
    }
}
