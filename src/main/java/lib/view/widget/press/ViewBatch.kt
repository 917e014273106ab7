package lib.view.widget.press

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Gives a group of views the same press feedback: each view dims while it is held down. Clicks are
 * left to the views' own click listeners.
 */
object ViewBatch {

    private const val PRESSED_ALPHA = 0.6f

    @SuppressLint("ClickableViewAccessibility")
    fun applyToViews(vararg views: View) {
        for (view in views) {
            view.setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> v.alpha = PRESSED_ALPHA
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
                }
                false
            }
        }
    }
}
