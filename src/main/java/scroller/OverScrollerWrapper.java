/*
 * Adapts OverScroller to the ScrollerBase interface by delegating position, finish state, fling
 * and forced finish to it, and passes the overscroll distances through. computeScrollOffset can
 * advance the scroller one extra step when the computing flag is set.
 */
package scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerWrapper extends ScrollerBase {

    public final OverScroller scroller;
    /**
     * When true, the next computeScrollOffset calls the scroller twice, discarding the first
     * result. The flag is then cleared, so only that one call is affected.
     */
    public boolean computing = false;

    public OverScrollerWrapper(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public int getCurrentX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrentY() {
        return scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public boolean computeScrollOffset() {
        // 标记时先多计算一次偏移
        if (computing) {
            scroller.computeScrollOffset();
            computing = false;
        }
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // overX and overY are passed on, so the fling may run past the bounds by those amounts.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }
}
