/*
 * View binding for the shelf page. bind finds the content column, refresh layout, grid list and
 * top area inside an inflated root, binds the top area in turn, and keeps everything in final
 * fields. The root is cast to LinearLayout, so the layout's root must be one.
 */
package rhino.novel.biz_shelf.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import rhino.novel.biz_shelf.R;

/**
 * 书架页
 */
public final class FragShelfBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    // 顶部区域
    @NonNull
    public final FragShelfTopBinding topLayout;

    public FragShelfBinding(@NonNull LinearLayout rootView,
                             @NonNull LinearLayout llContent,
                             @NonNull SmartRefreshLayout refreshLayout,
                             @NonNull RecyclerView recyclerView,
                             @NonNull FragShelfTopBinding topLayout) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragShelfBinding bind(@NonNull View rootView) {
        // Views are checked in a fixed order, and the first one missing sets the error. For
        // example, if R.id.recyclerView is absent the message ends in "recyclerView", even when
        // topLayout is also missing.
        LinearLayout llContent = (LinearLayout) rootView.findViewById(R.id.ll_content);
        String missingId;
        if (llContent != null) {
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.m_smart_refresh_layout);
            if (refreshLayout != null) {
                RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
                if (recyclerView != null) {
                    View topLayout = rootView.findViewById(R.id.topLayout);
                    if (topLayout != null) {
                        // The nested binding does its own checks, so a child missing inside the
                        // top area raises FragShelfTopBinding's exception, not this one.
                        FragShelfTopBinding bindingTop = FragShelfTopBinding.bind(topLayout);

                        return new FragShelfBinding((LinearLayout) rootView, llContent, refreshLayout,
                                recyclerView, bindingTop);
                    }
                    missingId = "topLayout";
                } else {
                    missingId = "recyclerView";
                }
            } else {
                // The name reported here differs from the resource id m_smart_refresh_layout, so
                // search by the id when tracing this error.
                missingId = "mSmartRefreshLayout";
            }
        } else {
            missingId = "llContent";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
