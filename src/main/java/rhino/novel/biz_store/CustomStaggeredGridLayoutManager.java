/*
 * Wraps StaggeredGridLayoutManager so that an exception from the base class during a layout pass
 * or a scroll-state change is caught instead of propagating. Layout failures are only printed.
 * Scroll-state failures are also reported as an event through the ReportService obtained from
 * ComponentLocator.
 */
package rhino.novel.biz_store;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.component.ComponentLocator;

import novel.rhino.service.report.ReportService;

/**
 * Staggered grid layout manager that swallows exceptions thrown by the base class
 * during layout and scroll state changes.
 */
public class CustomStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public CustomStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public CustomStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A failed layout pass is left as it is for this frame; the stack trace is printed and
        // nothing is reported.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        try {
            super.onScrollStateChanged(state);
        } catch (Exception e) {
            // Only this path reports the failure, as an event named "CustomException" with no
            // extra data, before printing the trace.
            ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("CustomException");
            e.printStackTrace();
        }
    }
}
