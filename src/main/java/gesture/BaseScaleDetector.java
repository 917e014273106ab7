/*
 * Follows the first pointer of each event and turns it into drag deltas and a closing fling for
 * the listener. A gesture runs from ACTION_DOWN, which obtains a VelocityTracker and clears the
 * drag flag, to ACTION_UP or ACTION_CANCEL, which recycle the tracker. A fling is reported only
 * after a drag, so a tap sends nothing.
 */
package gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Single-pointer detector: a move past the touch slop starts a drag, whose deltas go to the
 * listener; lifting the finger fast enough ends it with a fling. It never scales.
 */
public class BaseScaleDetector implements ScaleDetector {
    public OnGestureListener listener;
    public float lastTouchX;
    public float lastTouchY;
    public final float touchSlop;
    public final float minimumVelocity;
    public VelocityTracker velocityTracker;
    /**
     * Set once the finger has moved at least touchSlop from the last recorded point; cleared on
     * every ACTION_DOWN.
     */
    public boolean dragging;

    public BaseScaleDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    public void setListener(OnGestureListener gestureListener) {
        listener = gestureListener;
    }

    /**
     * Overridable hooks for reading the pointer position; here they return the first pointer's
     * coordinates.
     */
    public float getX(MotionEvent event) {
        return event.getX();
    }

    public float getY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                lastTouchX = getX(ev);
                lastTouchY = getY(ev);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = getX(ev);
                float y = getY(ev);
                float dx = x - lastTouchX;
                float dy = y - lastTouchY;
                if (!dragging) {
                    // The distance is measured from the down point until the drag starts: with
                    // touchSlop 8, a move of (6, 6) is about 8.49 and starts it, while (5, 5) is
                    // about 7.07 and does not.
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (dragging) {
                    listener.onDrag(dx, dy);
                    // The last point is updated only while dragging, so the first delta sent
                    // covers the whole distance from the down point, slop included.
                    lastTouchX = x;
                    lastTouchY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null) {
                    lastTouchX = getX(ev);
                    lastTouchY = getY(ev);
                    velocityTracker.addMovement(ev);
                    // Units of 1000 give pixels per second, the same units as the scaled minimum
                    // fling velocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    float vy = velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vx), Math.abs(vy)) >= minimumVelocity) {
                        // The fling is reported at the lift point with both velocity components
                        // negated.
                        listener.onFling(lastTouchX, lastTouchY, -vx, -vy);
                    }
                }
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleTracker();
                break;
        }
        // Every event is consumed, whatever its action.
        return true;
    }

    /**
     * Clearing the field after recycling lets the null checks skip a tracker that was already
     * given back.
     */
    public final void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
