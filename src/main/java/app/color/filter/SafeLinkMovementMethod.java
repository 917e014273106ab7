/*
 * Handles link clicks in a TextView through one lazily created shared instance, with a static
 * switch that decides whether finger drags reach the base link handling.
 */
package app.color.filter;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class SafeLinkMovementMethod extends LinkMovementMethod {
    public static SafeLinkMovementMethod instance;
    /**
     * Shared by every TextView that uses the instance; while it is false, drag events are
     * swallowed.
     */
    public static boolean allowMove;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new SafeLinkMovementMethod();
        }
        return instance;
    }

    static {
        new NoCopySpan.Concrete();
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Move events are consumed unless moving is allowed
        if (event.getAction() == MotionEvent.ACTION_MOVE && !allowMove) {
            return true;
        } else {
            // Down, up and cancel events always take this path, so taps on links still work even
            // while drags are blocked.
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
