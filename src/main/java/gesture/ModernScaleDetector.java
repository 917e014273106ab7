/*
 * Passes each touch event first to a ScaleGestureDetector and then to the multi-pointer parent, so
 * pinch scaling and dragging read the same stream. Scale steps go to the listener set on the
 * parent, and scaling is reported only while a pinch is in progress.
 */
package gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Multi-pointer detector that also reports pinch scaling (ScaleGestureDetector) to the listener.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class ModernScaleDetector extends MultiPointerDetector {
    public final ScaleGestureDetector scaleDetector;

    public ModernScaleDetector(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Returning false leaves the step unhandled, so the detector keeps measuring from
                // the last good step and the listener never sees the bad factor.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector's result is ignored; whether the event is consumed is decided by the
        // parent.
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
