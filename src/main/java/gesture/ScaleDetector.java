package gesture;

import android.view.MotionEvent;

/**
 * Takes touch events, reports whether scaling is active, and forwards gestures to one listener.
 */
public interface ScaleDetector {

    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    void setListener(OnGestureListener gestureListener);
}
