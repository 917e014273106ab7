/*
 * Sorts touches over a menu container into taps, horizontal swipes and vertical drags and reports
 * them to an OnMenuTouchCallback; with no callback set it neither intercepts nor consumes touches.
 * onInterceptTouchEvent takes a gesture from child views only once the finger travels mostly
 * vertically past touchSlop. onTouchEvent then tracks the drag from downX and downY, fixes the
 * direction once per gesture and resets on UP or CANCEL.
 */
package rhino.novel.biz_reader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MenuControllerView extends ConstraintLayout {

    public MenuControllerView(Context context) {
        super(context);
        initTouchSlop();
    }

    public MenuControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public MenuControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    /**
     * 触摸滑动的判定值
     */
    public int touchSlop;

    /**
     * 手指按下时的横坐标
     */
    public float downX;

    /**
     * 手指按下时的纵坐标
     */
    public float downY;

    /**
     * 拦截滑动时，touch down 时的y坐标
     */
    public int interceptDownY;

    /**
     * 拦截滑动时，touch down 时的x坐标
     */
    public int interceptDownX;

    public final void initTouchSlop() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // The scaled touch slop is the minimum travel in pixels for a movement to count as a drag
        // rather than a tap.
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 是否拦截滑动过程
     */
    public boolean isIntercepting;

    /**
     * 是否正在横向/竖向拖动
     */
    public boolean isDragging;

    public enum ScrollerDirect {NONE, HORIZONTAL, VERTICAL}

    // 记录滑动方向
    public ScrollerDirect direction = ScrollerDirect.NONE;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchCallback == null) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                interceptDownY = y;
                interceptDownX = x;
                isIntercepting = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Once isIntercepting is true it stays true until the next DOWN, so the rest of
                // the gesture stays with this view.
                if (!isIntercepting) {
                    int dy = y - interceptDownY;
                    int dx = x - interceptDownX;

                    final int absDx = Math.abs(dx);
                    final int absDy = Math.abs(dy);
                    // With a 24px slop and a DOWN at (100, 100), a MOVE to (110, 130) has dy 30
                    // and dx 10 and is taken. A MOVE to (140, 126) has dy 26 but dx 40, so the
                    // gesture stays with the child.
                    if (absDy > touchSlop) {
                        if (absDy > absDx) {
                            isIntercepting = true;
                        }
                    }
                }
                break;
            }
        }
        return isIntercepting;
    }

    /**
     * 由外部传入的触摸回调
     */
    public OnMenuTouchCallback touchCallback;


    public void setOnMenuTouchCallback(OnMenuTouchCallback callback) {
        this.touchCallback = callback;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.touchCallback == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 记录手指点下的位置
                downY = event.getY();
                downX = event.getX();
                isDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // After an interception the DOWN went to the child rather than here, and downX and
                // downY are still 0 from the last reset, so the first MOVE seen serves as the
                // start point.
                if (downY == 0 && downX == 0) {
                    //记录初始坐标
                    downY = event.getY();
                    downX = event.getX();
                }
                //记录滑动的横纵坐标，判断滑动方向
                float moveDx = event.getX() - downX;
                float moveDy = event.getY() - downY;
                int absDx = (int) Math.abs(moveDx);
                int absDy = (int) Math.abs(moveDy);

                //处于无操作状态的时候，计算是否发生了拖动动作，增加isDragging标记
                if (!isDragging) {
                    // Travel past touchSlop in any direction starts a drag.
                    if (absDx > touchSlop || absDy > touchSlop) {
                        isDragging = true;
                    }
                }

                // 判断滑动方向
                if (direction == ScrollerDirect.NONE && isDragging) {
                    if (absDx > absDy) {
                        this.direction = ScrollerDirect.HORIZONTAL;
                        this.touchCallback.onGestureStart();
                        // 横向滑动，定下左右箭头的手势
                        if (moveDx > 0) {
                            this.touchCallback.onSwipeRight();
                        } else if (moveDx < 0) {
                            this.touchCallback.onSwipeLeft();
                        }
                    } else {
                        this.direction = ScrollerDirect.VERTICAL;
                    }
                }

                if (isDragging) {
                    // Vertical drags report every move, always measured from the start point
                    // rather than from the previous move.
                    if (direction == ScrollerDirect.VERTICAL) {

                        float startX = downX;
                        float startY = downY;
                        float endX = event.getX();
                        float endY = event.getY();

                        this.touchCallback.onVerticalMove(startX, startY, endX, endY);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A vertical drag ends with onVerticalEnd for UP and CANCEL alike, while a
                // horizontal drag gets no end call.
                if (isDragging) {
                    if (direction == ScrollerDirect.VERTICAL) {
                        float startX = downX;
                        float startY = downY;

                        float endX = event.getX();
                        float endY = event.getY();

                        this.touchCallback.onVerticalEnd(startX, startY, endX, endY);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release without a drag counts as a tap; a CANCEL does not.
                    this.touchCallback.onGestureStart();
                }
                //重置滑动判定值
                downX = downY = 0;
                // Zeroing the start point lets the MOVE branch detect a gesture whose DOWN it
                // never saw.
                direction = ScrollerDirect.NONE;
                break;
            }
        }
        // Consuming every event once a callback is set keeps the rest of a gesture coming here
        // even when no child took the DOWN.
        return true;
    }

    /**
     * 业务回调
     */
    public interface OnMenuTouchCallback {
        void onGestureStart();

        void onSwipeRight();

        void onSwipeLeft();

        void onVerticalMove(float startX, float startY, float endX, float endY);

        void onVerticalEnd(float startX, float startY, float endX, float endY);
    }

}
