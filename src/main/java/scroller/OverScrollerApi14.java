/*
 * For API 14 and up, makes computeScrollOffset advance the OverScroller exactly once per call,
 * ignoring the computing flag that the parent class uses.
 */
package scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class OverScrollerApi14 extends OverScrollerWrapper {

    public OverScrollerApi14(Context context) {
        super(context);
    }

    // 直接计算滚动偏移，不做父类中的额外一次计算
    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }
}
