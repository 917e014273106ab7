package app.ui.widget.image.zoom;

import android.view.MotionEvent;

/**
 * Pointer helpers of the zoomable image views.
 */
public class PointerUtils {

    /**
     * The pointer index packed into a MotionEvent action.
     */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
