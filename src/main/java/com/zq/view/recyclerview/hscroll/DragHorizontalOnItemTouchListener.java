/*
 * Touch listener that claims horizontal drags on RecyclerView items the callback accepts. It
 * reports each horizontal step to dragCallback.onScrolled, together with a running scrollOffset.
 * onInterceptTouchEvent decides on ACTION_DOWN whether the touched holder may drag, and takes over
 * once the finger passes touchSlop horizontally. onTouchEvent then feeds deltas through
 * dispatchScroll and, on release, starts an OverScroller fling that run() steps each animation
 * frame. scroller, recyclerView, dragCallback and the slop and velocity limits are public fields
 * that must be set before touches arrive.
 */
package com.zq.view.recyclerview.hscroll;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.listener.RecyclerItemListener;

public class DragHorizontalOnItemTouchListener
  implements RecyclerView.OnItemTouchListener, Runnable {



  public RecyclerItemListener dragCallback;
  /**
   * Decided per gesture on ACTION_DOWN and cleared on up or cancel; it also gates dispatchScroll.
   */
  public boolean canDrag;

  public int touchSlop;
  /**
   * Last scroller position seen by run(), so each frame dispatches only the change.
   */
  public int lastScrollX;
  public boolean dragging;

  public float lastX;
  public float lastY;
  public int maxFlingVelocity;
  public int minFlingVelocity;

  public OverScroller scroller;
  public RecyclerView recyclerView;
  public VelocityTracker velocityTracker;


  @Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

    final int action = e.getAction();
    // Outside a DOWN, nothing is intercepted unless the current gesture was allowed to drag.
    if(action != MotionEvent.ACTION_DOWN && !canDrag)
      return false;




    if(action == MotionEvent.ACTION_MOVE && dragging) {
      return true;
    }

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        lastX = e.getX();
        lastY = e.getY();


        View childView = rv.findChildViewUnder(lastX,lastY);
        if(null != childView) {
          RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
          // If no child lies under the touch, canDrag keeps its previous value.
          canDrag = dragCallback.isRecyclable(holder);
        }
        resetVelocityTracker();
        velocityTracker.addMovement(e);
        dragging = false;

        // A running fling is stopped by any new touch.
        if(!scroller.isFinished()) {
          scroller.abortAnimation();
        }
        break;
      case MotionEvent.ACTION_MOVE:
        float curX = e.getX();
        float curY = e.getY();

        float dragX = lastX - curX;
        float dragY = lastY - curY;

        // Vertical movement of up to twice touchSlop is allowed here before a horizontal move
        // counts. Example: lastX 100, touchSlop 8 and the finger at 80 give dragX 20, so lastX
        // becomes 92 and the first dispatched step is 12 rather than 20.
        if(!dragging && Math.abs(dragY) < 2*touchSlop) {
          if(Math.abs(dragX) > touchSlop) {
            dragging = true;
            if(dragX > 0) {
              lastX -= touchSlop;
            } else {
              lastX += touchSlop;
            }
            ensureVelocityTracker();
            velocityTracker.addMovement(e);
          }
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        dragging = false;
        recycleVelocityTracker();
        canDrag = false;
        break;
      default:
        break;
    }

    // Returning true hands the rest of the gesture to onTouchEvent.
    return canDrag && dragging;
  }

  @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    ensureVelocityTracker();
    switch (e.getAction()) {
      case MotionEvent.ACTION_MOVE:
        float curX = e.getX();
        float curY = e.getY();

        float dragX = lastX - curX;
        float dragY = lastY - curY;

        // Here the vertical tolerance is a single touchSlop, stricter than in
        // onInterceptTouchEvent.
        if(!dragging && Math.abs(dragY) < touchSlop) {
          if(Math.abs(dragX) > touchSlop) {

            dragging = true;
            if(dragX > 0) {
              dragX -= touchSlop;
            } else {
              dragX += touchSlop;
            }
          }
        }

        if(dragging) {
          // dragX is positive when the finger moves left, so scrollOffset grows leftward; the
          // compound assignment truncates to int.
          scrollOffset += dragX;
          dispatchScroll((int) (dragX));

          lastX = e.getX();
          lastY = e.getY();
        }

        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if(dragging) {
          // Velocity is in pixels per second, capped at maxFlingVelocity. It is negated because
          // the offset grows opposite to finger motion.
          velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
          float xV = velocityTracker.getXVelocity();
          if(Math.abs(xV) > minFlingVelocity) {
            fling(-(int) xV);
          }
          recycleVelocityTracker();
          dragging = false;
        }

        break;
      case MotionEvent.ACTION_DOWN:

        break;
    }

    // After release the tracker has been recycled and is null, so the up event is not added.
    if(null != velocityTracker)
      velocityTracker.addMovement(e);

  }

  @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

  }

  public final void ensureVelocityTracker() {
    if(null == velocityTracker)
      velocityTracker = VelocityTracker.obtain();
  }

  public final void recycleVelocityTracker() {
    if(null != velocityTracker) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }


  public int scrollOffset;

  @Override public void run() {
    // Reposts itself until the scroller finishes; a new ACTION_DOWN aborts it.
    if(scroller.computeScrollOffset()) {
      int x = scroller.getCurrX();
      scrollOffset = x;
      int dx = x - lastScrollX;
      lastScrollX = x;
      dispatchScroll(dx);
      ViewCompat.postOnAnimation(recyclerView, this);
    }
  }

  public final void dispatchScroll(int dx) {
    // Fling frames stop reaching the callback once canDrag has been cleared.
    if(canDrag && null != dragCallback) {
      dragCallback.onScrolled(recyclerView, dx, scrollOffset);
    }
  }

  public final void resetVelocityTracker() {
    if(null == velocityTracker) {
      velocityTracker = VelocityTracker.obtain();
    } else {
      velocityTracker.clear();
    }

  }

  public final void fling(int velocityX) {

    lastScrollX = scrollOffset;

    // Unbounded in x and fixed at 0 in y, so the fling runs until its velocity decays.
    scroller.fling(lastScrollX, 0, velocityX, 0,  Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
    ViewCompat.postOnAnimation(recyclerView, this);
  }
}
