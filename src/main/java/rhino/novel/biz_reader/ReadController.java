/*
 * A FrameLayout that traces its three touch callbacks. dispatchTouchEvent, onInterceptTouchEvent
 * and onTouchEvent each pass the action name to logEvent, defer to the base class, then log
 * "RETURN:" with the base result. Each returns that base result unchanged, so touch routing is the
 * same as for a plain FrameLayout. onTouchEvent goes through handleTouchEvent, passing itself as
 * the view.
 */
package rhino.novel.biz_reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ReadController extends FrameLayout {

    public ReadController(Context context) {
        super(context);
        // Each of the three constructors ends with this call, so code and XML inflation paths set
        // up the same way.
        initTouchSlop(context);
    }

    public ReadController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public ReadController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchSlop(context);
    }

    public final void initTouchSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        configuration.getScaledTouchSlop();
    }

    /**
     * 第一个执行的函数,调用顺序
     * dispatchTouchEvent
     * onInterceptTouchEvent
     * onTouchEvent
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() is compared directly, so other actions such as a second finger's
        // ACTION_POINTER_DOWN match no case and get only the RETURN log.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                logEvent("dispatchTouchEvent", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                logEvent("dispatchTouchEvent", "ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                logEvent("dispatchTouchEvent", "ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                logEvent("dispatchTouchEvent", "ACTION_CANCEL");
                break;
        }
        // true means this view or one of its children consumed the event; false lets the parent
        // handle it.
        boolean ret = super.dispatchTouchEvent(ev);
        logEvent("dispatchTouchEvent", "RETURN:" + ret);
        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                logEvent("onInterceptTouchEvent", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                logEvent("onInterceptTouchEvent", "ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                logEvent("onInterceptTouchEvent", "ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                logEvent("onInterceptTouchEvent", "ACTION_CANCEL");
                break;
        }
        // The base result decides interception; when it is false, children keep receiving the
        // gesture.
        boolean ret = super.onInterceptTouchEvent(ev);
        logEvent("onInterceptTouchEvent", "RETURN:" + ret);
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        return handleTouchEvent(this, me);
    }

    /**
     * The result always comes from this controller's own View.onTouchEvent, whichever view is
     * passed.
     */
    public boolean handleTouchEvent(View view, MotionEvent me) {

        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:
                logEvent("onTouchEvent", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                logEvent("onTouchEvent", "ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                logEvent("onTouchEvent", "ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                logEvent("onTouchEvent", "ACTION_CANCEL");
                break;
        }

        // View.onTouchEvent returns true when this view is clickable or long-clickable. If it
        // returns false on ACTION_DOWN, the rest of that gesture is not sent to this view.
        boolean ret = super.onTouchEvent(me);
        logEvent("onTouchEvent", "RETURN:" + ret);
        return ret;
    }

    /**
     * msg names the callback; action is either an action label or "RETURN:" followed by the
     * boolean result.
     */
    public static void logEvent(String msg, String action) {
    }


}
