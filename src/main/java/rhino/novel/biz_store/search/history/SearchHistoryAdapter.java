/*
 * Binds search-history entries to one of two row layouts chosen by each item's itemType. Type 1 is
 * a keyword row, type 2 a "more" row.
 */
package rhino.novel.biz_store.search.history;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.store.model2.TypedItem;
import app.util2.TextEllipsizer;

import java.util.List;

import rhino.novel.biz_store.R;

public class SearchHistoryAdapter extends BaseMultiItemQuickAdapter<TypedItem, BaseViewHolder> {

    public SearchHistoryAdapter(List<TypedItem> data) {
        super(data);
        addItemType(1, R.layout.biz_store_search_history_item_ex);
        addItemType(2, R.layout.biz_store_search_history_item_more);
    }

    @Override
    public void convert(BaseViewHolder holder, TypedItem item) {
        // Null items are skipped and nothing is bound to the row.
        if (item == null) {
            return;
        }

        // Only type 1 rows get text. Type 2 rows are bound with no data, so their layout shows as
        // inflated. Labels pass through TextEllipsizer with a limit of 30 before display.
        if (item.itemType == 1) {
            String showText = TextEllipsizer.ellipsize(item.label, 30);
            TextView textView = holder.getView(R.id.tvHistory);
            textView.setText(showText);
        }
    }

}
