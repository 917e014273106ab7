/*
 * Chooses a detector by SDK level: below 5 the base detector, 5 to 7 the multi-pointer one, and 8
 * or above the modern one. It then attaches the listener before returning the detector.
 */
package gesture;

import android.content.Context;
import android.os.Build;

public final class ScaleDetectorFactory {

    public static ScaleDetector create(Context context, OnGestureListener listener) {
        ScaleDetector detector;
        if (Build.VERSION.SDK_INT < 5) {
            detector = new BaseScaleDetector(context);
        } else if (Build.VERSION.SDK_INT < 8) {
            detector = new MultiPointerDetector(context);
        } else {
            detector = new ModernScaleDetector(context);
        }
        detector.setListener(listener);
        return detector;
    }
}
