/*
 * Binds popular category entries as text labels. Tapping a label reports a "category_click" event
 * with the category id, then opens that category's list page with the name URL-encoded as the
 * title.
 */
package rhino.novel.biz_store.adapter;

import android.net.Uri;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.component.ComponentLocator;

import app.util2.NavigationHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import novel.rhino.service.report.ReportService;

import rhino.novel.biz_store.R;
import rhino.novel.biz_store.bean.CategoryHotBean;

public class PopularTagAdapter extends BaseQuickAdapter<CategoryHotBean, BaseViewHolder> {

    public PopularTagAdapter(int layoutResId, @Nullable List<CategoryHotBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final CategoryHotBean item) {

        if (helper == null || item == null) {
            return;
        }

        TextView textView = helper.getView(R.id.tvTagName);
        textView.setText(item.getName());
        // The listener is set on the text view rather than the whole item, and each bind replaces
        // it so that it uses the current item.
        textView.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            map.put("categoryId", item.getCategory_id());
            // The event is reported before navigation starts, so it is sent even if opening the
            // page fails.
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("category_click", map);
            NavigationHelper.openWebPage(textView.getContext(), "https://m.bookreader.example/hybrid/list.html?type=category&id=" + item.getCategory_id() + "&title=" + Uri.encode(item.getName()));
        });
    }
}
