/*
 * Tracks one active pointer during multi-touch, so the coordinates given to the base detector
 * follow a single finger. Each call to onTouchEvent first updates pointerId on down, up, cancel
 * and pointer-up. It then recomputes pointerIndex and only after that delegates to super. getX and
 * getY read at that index.
 */
package gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import app.ui.widget.image.zoom.PointerUtils;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiPointerDetector extends BaseScaleDetector {
    /**
     * INVALID_POINTER_ID means no finger is down.
     */
    public int pointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Index of the active pointer within the current event. It is recomputed on every event,
     * because an index can differ from one event to the next.
     */
    public int pointerIndex = 0;

    public MultiPointerDetector(Context context) {
        super(context);
    }

    @Override
    public float getX(MotionEvent event) {
        // If pointerIndex does not refer to a pointer in this event, for example when
        // findPointerIndex returned -1, the primary pointer's coordinate is returned instead.
        try {
            return event.getX(pointerIndex);
        } catch (Exception ex) {
            return event.getX();
        }
    }

    @Override
    public float getY(MotionEvent event) {
        try {
            // Same fallback to the primary pointer as in getX.
            return event.getY(pointerIndex);
        } catch (Exception ex) {
            return event.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            pointerId = ev.getPointerId(0);
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            pointerId = MotionEvent.INVALID_POINTER_ID;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // These locals shadow the fields. The field is reached through this.pointerId.
            int pointerIndex = PointerUtils.getPointerIndex(ev.getAction());
            int pointerId = ev.getPointerId(pointerIndex);
            if (pointerId == this.pointerId) {
                // When the active finger lifts, tracking moves to another finger: if index 0
                // lifted, index 1 takes over, and otherwise index 0. The last touch point is reset
                // to the new finger so the next drag does not jump by the gap between the two
                // fingers.
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                this.pointerId = ev.getPointerId(newPointerIndex);
                lastTouchX = ev.getX(newPointerIndex);
                lastTouchY = ev.getY(newPointerIndex);
            }
            break;
        }
        // With no active pointer, the index of pointer id 0 is used.
        pointerIndex = ev.findPointerIndex(pointerId != MotionEvent.INVALID_POINTER_ID ? pointerId : 0);
        return super.onTouchEvent(ev);
    }
}
