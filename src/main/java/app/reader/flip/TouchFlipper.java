/*
 * Turns raw touch events into page-turn calls on a LayerView controller. The controller sees each
 * event first; if it consumes a DOWN or MOVE, handling stops there. Otherwise DOWN records the
 * start point and arms a delayed long-press task. MOVE starts a scroll once travel passes the
 * touch slop and then streams drag steps. UP or CANCEL ends the gesture as a fling, a release or a
 * tap. startX and startY go back to zero after each gesture, and a MOVE treats that zero pair as
 * the start of a new gesture.
 */
package app.reader.flip;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import app.reader.flip.cache.ReaderThreads;
import app.event.EventDispatcher;
import image.layer.LayerView;
import app.reader.listener.ScrollListener;
import app.reader.util.LogMessages;

public class TouchFlipper extends PageFlipper {
    /**
     * Distance in pixels a pointer must travel on one axis before a gesture counts as a scroll; it
     * is scaled to the screen density by ViewConfiguration.
     */
    public final int touchSlop;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;

    public Context context;
    /**
     * startX/startY stay fixed at the gesture's first point, while downX/downY move to the latest
     * drag point once scrolling, so offsets become per-move deltas.
     */
    public float startX, startY;
    public float downX, downY;
    public VelocityTracker velocityTracker;

    /**
     * 翻页布局控制器
     */
    public LayerView controller;

    public boolean scrolling;
    public boolean longPressed;

    public float offsetX = 0, offsetY = 0;
    public ScrollListener tapListener;

    public TouchFlipper(Context context) {
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    public final void startScroll(float x, float y, float downX, float downY) {
        controller.onScrollStart(x, y, downX, downY);
    }

    /**
     * Runs 500 ms after DOWN unless a move past slop, UP or CANCEL removes it first. It sends the
     * start point to the controller as a long press. With no listener set it is never posted.
     */
    public Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            if (controller == null) return;
            longPressed = true;
            controller.onLongPress(startX, startY);
        }
    };

    public final void dragTo(float x, float y, float newX, float newY) {
        controller.onDrag(x, y, newX, newY);
    }

    public final void flingTo(float x, float y, float xVelocity, float yVelocity) {
        controller.dispatchFling(x, y, xVelocity, yVelocity);
    }

    public final void releaseConsumed(float x, float y, float newX, float newY) {
        controller.dispatchConsumedRelease(x, y, newX, newY);
    }

    public final void beginDrag() {
        controller.onPointerDown(startX, startY);
    }

    public final void release(float x, float y, float newX, float newY) {
        controller.onRelease(x, y, startX, startY, newX, newY);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        if (controller != null) {
            controller.setViewSize(w, h);
        }
    }

    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public final boolean isInFlipArea(float x, float y) {
        return controller.hitTest(x, y);
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        boolean consumed = false;
        if (controller != null) {
            consumed = controller.onTouchEvent(event);
            // UP and CANCEL continue even when consumed, so the long-press task is removed, the
            // tracker is recycled and the start point is cleared; the consumed flag then picks
            // releaseConsumed over fling or release.
            if (consumed && event.getAction() != MotionEvent.ACTION_CANCEL &&
                    event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
        } else {
            // With no controller attached, each event reports a failure and is claimed as handled,
            // so nothing below runs.
            EventDispatcher.getDefault().post("FLIP_PAGE_FAIL_TAG", "" + LogMessages.baseLayoutNull.getMessage());
            return true;
        }

        // The tracker is created lazily on the first unconsumed event and recycled at the end of
        // every gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        // getAction is compared whole, so secondary-pointer actions carry index bits and land in
        // default; they only feed the velocity tracker.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                startX = x;
                downY = y;
                startY = y;
                scrolling = false;
                beginDrag();
                longPressed = false;
                postDelayed(longPressTask, 500);
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE arriving while the start point is 0,0 (the value UP/CANCEL leaves) is
                // taken as the gesture's first point, so a stream without its DOWN still begins a
                // drag; no long-press task is armed on this path.
                if (startX == 0 && startY == 0) {
                    downX = x;
                    startX = x;
                    downY = y;
                    startY = y;
                    beginDrag();
                    longPressed = false;
                }
                // Example with a slop of 16: DOWN at x=100, MOVE to 130 gives offsetX 30, which
                // passes slop and becomes 14. startScroll(14, 0, 100, …) and dragTo(14, …) follow,
                // and downX moves to 130. A later MOVE to 140 then gives offsetX 10.
                offsetX = x - downX;
                offsetY = y - downY;

                if (!scrolling) {
                    // Horizontal travel is checked first. Only the axis that crossed the slop has
                    // the slop removed, so the scroll starts from zero instead of jumping.
                    if (Math.abs(offsetX) > touchSlop) {
                        scrolling = true;

                        if (offsetX > 0) {
                            offsetX -= touchSlop;
                        } else {
                            offsetX += touchSlop;
                        }
                    } else if (Math.abs(offsetY) > touchSlop) {
                        scrolling = true;

                        if (offsetY > 0) {
                            offsetY -= touchSlop;
                        } else {
                            offsetY += touchSlop;
                        }
                    }

                    if (scrolling) {
                        startScroll(offsetX, offsetY, startX, startY);
                        // Once a scroll starts the pending long press is cancelled, so a drag can
                        // never also fire onLongPress.
                        removeRunnable(longPressTask);
                    }
                }
                if (scrolling) {
                    dragTo(offsetX, offsetY, x, y);
                    downX = x;
                    downY = y;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release while scrolling settles the page. If the controller did not consume
                // it, velocity in px/s capped at maxFlingVelocity picks flingTo or release;
                // otherwise releaseConsumed runs. A release that was neither a scroll nor a long
                // press, and lies outside the flip area, is reported as a tap.
                removeRunnable(longPressTask);
                if (scrolling) {
                    scrolling = false;
                    if (!consumed) {
                        // try fling
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        float xVelocity = velocityTracker.getXVelocity();
                        float yVelocity = velocityTracker.getYVelocity();
                        // A fling needs only one axis above the minimum, so a fast vertical flick
                        // also counts.
                        if (Math.abs(xVelocity) > minFlingVelocity
                                || Math.abs(yVelocity) > minFlingVelocity) {
                            flingTo(offsetX, offsetY, xVelocity, yVelocity);
                        } else {
                            release(offsetX, offsetY, x, y);
                        }
                    } else {
                        releaseConsumed(offsetX, offsetY, x, y);
                    }
                } else if (!longPressed && !consumed && !isInFlipArea(startX, startY)){
                    recycleVelocityTracker();
                    if (null != tapListener) {
                        tapListener.onTap(startX, startY);
                    }
                }
                recycleVelocityTracker();
                // Clearing the start point arms the MOVE check above for the next gesture.
                startX = 0;
                startY = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The old controller is detached before the new one attaches, so only one controller is bound
     * to this flipper. Passing null just detaches. The instance is returned for chaining.
     */
    public TouchFlipper setController(LayerView controller) {
        if (this.controller != null) {
            this.controller.detach(this);
        }
        // attach
        this.controller = controller;
        if (this.controller != null) {
            this.controller.attachToView(this);
        }

        requestInvalidate();
        return this;
    }

    /**
     * Besides detaching the controller, this quits the preparation thread keyed by the context's
     * hashCode, which matches the id used with ReaderThreads.dispatcherFor, and releases the
     * global event dispatcher.
     */
    @Override
    public void onReset() {
        super.onReset();
        if (controller != null) {
            controller.detach(this);
            controller = null;
        }
        if(null != context){
            ReaderThreads.quitThread(context.hashCode());
        }
        EventDispatcher.getDefault().release();
    }

    public void setTapListener(ScrollListener listener) {
        this.tapListener = listener;
    }

    public LayerView getController() {
        return this.controller;
    }

    public Context getContext(){
        return this.context;
    }
}
