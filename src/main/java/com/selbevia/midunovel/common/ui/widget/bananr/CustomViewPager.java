/*
 * Reorders the drawing of its pages so the page farthest from the pager's horizontal centre is
 * drawn first and the centred page last, letting it overlap its neighbours. init turns off padding
 * clipping so side pages show in the padding area.
 */
package com.selbevia.midunovel.common.ui.widget.bananr;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {
    public ArrayList<Integer> sortedOffsets = new ArrayList<>();
    public SparseArray<Integer> offsetIndexMap = new SparseArray<>();

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    // 如果清单中布局有属性扩充的填充器,则由系统 用2个参数构造器
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        setClipToPadding(false);
        // Disables the over-scroll edge effect at both ends.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * 重写此方法，改变子view绘制的顺序
     */
    @Override
    public int getChildDrawingOrder(int childCount, int drawingIndex) {
        // 初始化子view在绘制时的顺序
        // 首先拿到每个子view距离中心点的距离，并存储在数组里面，
        // 同时将控件索引与位置的偏移量的对应关系存到map中。
        // 然后对数组里面的偏移量进行排序，根据即将绘制的子view的顺序
        // 获取到即将绘制的子view的偏移量，然后从map中找到偏移量对应的
        // 索引，这样就实现了我们将中心的view放在最后绘制，
        // 而别的view进行逆序绘制。
        if (drawingIndex == 0 || offsetIndexMap.size() != childCount) {
            // The cache is rebuilt on each drawing pass's first call or when the child count
            // changed; later calls in the same pass reuse it.
            sortedOffsets.clear();
            offsetIndexMap.clear();
            // 获取view的中心点x值。
            int selfCenterX = getViewCenterX(CustomViewPager.this);
            for (int i = 0; i < childCount; i++) {
                // 获取每个子view中心点x值。
                int childCenterX = getViewCenterX(getChildAt(i));
                // 获取每个子view中心点距离ViewPager view中心点的距离。
                int offset = Math.abs(selfCenterX - childCenterX);
                // A second child at the same distance gets offset plus one so it keeps its own map
                // key.
                if (offsetIndexMap.get(offset) != null) {
                    // 对中心点偏移量相同的view添加1px位移处理，防止覆盖。
                    offset++;
                }
                // 将每个子view的偏移量存在数组中。
                sortedOffsets.add(offset);
                // 存储每个偏移量所对应的子view的索引。
                offsetIndexMap.append(offset, i);
            }
            // 对偏移量集合升序排列，默认既是就近原则。
            Collections.sort(sortedOffsets);
        }
        // 从集合末尾倒序取偏移量，
        // 偏移量大的子view先绘制，中心的view最后绘制。
        int currentOffsetIndex = sortedOffsets.get(childCount - 1 - drawingIndex);
        // 获取当前索引下的存储在offsetIndexMap树图的偏移量的索引。
        return offsetIndexMap.get(currentOffsetIndex);
    }

    public final int getViewCenterX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen coordinates let the pager and its children be compared on one axis regardless of
        // scroll position.
        return location[0] + view.getWidth() / 2;
    }
}
