/*
 * Binds store books into ranked cards whose look depends on the adapter position. The label reads
 * "TOP n", where n is one more than the position. The first three ranks get gradient colours and
 * the rest a solid colour. Cards are styled in groups of three so each group reads as one panel
 * with a start, middle and end piece. The last item closes its group early when the list length is
 * not a multiple of three.
 */
package rhino.novel.biz_store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selbevia.midunovel.common.utils.ScreenUtils;
import com.selbevia.midunovel.framework.ui.widget.JFTextView;

import app.image2.ImageLoader;

import java.util.List;

import novel.rhino.service.book.bean.StoreBookBean;

import rhino.novel.biz_store.R;

public class BestOnRhinoAdapter extends BaseQuickAdapter<StoreBookBean, BaseViewHolder> {

    public BestOnRhinoAdapter(int layoutResId, @Nullable List<StoreBookBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void convert(BaseViewHolder helper, StoreBookBean item) {
        // Binding stops before any view is touched when the holder, the item or the context is
        // missing.
        if (helper == null || item == null) {
            return;
        }

        Context context = helper.itemView.getContext();
        if (context == null) {
            return;
        }

        ImageView ivCover = helper.getView(R.id.ivCover);
        ImageLoader.loadImageOnMainThread(ivCover.getContext(), item.getCover(), ivCover, 0, 0, 6);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        tvTitle.setText(item.getName());
        TextView tvAuthor = helper.getView(R.id.tvAuthor);
        tvAuthor.setText(item.getAuthor());
        JFTextView tvRank = helper.getView(R.id.tvRank);
        // Position 0 shows "TOP 1"; the rank comes from the holder's current adapter position, not
        // from any field of the book.
        tvRank.setText("TOP " + (helper.getAdapterPosition() + 1));
        if (helper.getAdapterPosition() == 0) {
            tvRank.setGradientColors(Color.parseColor("#FFF64343"), Color.parseColor("#FFFE8A6F"));
        } else if (helper.getAdapterPosition() == 1) {
            tvRank.setGradientColors(Color.parseColor("#FFFF6D3C"), Color.parseColor("#FFFFA779"));
        } else if (helper.getAdapterPosition() == 2) {
            tvRank.setGradientColors(Color.parseColor("#FFFFA506"), Color.parseColor("#FFFFD021"));
        } else {
            tvRank.setSolidColor(Color.parseColor("#FF4F5A76"));
        }

        // Position modulo 3 picks the card's place in its group. Remainder 0 is the start, with
        // the start background and 24dp top padding. Remainder 1 is a plain white middle with
        // 13dp. Remainder 2 is the end, with the end background, 2dp top padding and 32dp bottom
        // padding.
        if (helper.getAdapterPosition() % 3 == 0) {
            helper.getView(R.id.clRoot).setPadding(ScreenUtils.dp2px(context, 16.0F), ScreenUtils.dp2px(context, 24.0F), 0, 0);
            helper.getView(R.id.clRoot).setBackground(tvRank.getResources().getDrawable(R.drawable.biz_store_best_on_rhino_start));
        } else if (helper.getAdapterPosition() % 3 == 1) {
            helper.getView(R.id.clRoot).setPadding(ScreenUtils.dp2px(context, 16.0F), ScreenUtils.dp2px(context, 13.0F), 0, 0);
            helper.getView(R.id.clRoot).setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            helper.getView(R.id.clRoot).setPadding(ScreenUtils.dp2px(context, 16.0F), ScreenUtils.dp2px(context, 2.0F), 0, ScreenUtils.dp2px(context, 32.0F));
            helper.getView(R.id.clRoot).setBackground(tvRank.getResources().getDrawable(R.drawable.biz_store_best_on_rhino_end));
        }
        // For the last item of five, position 4 gives 4 % 3 == 1 and swaps to the end background.
        // For the last of four, position 3 gives remainder 0 and uses the single-card background.
        // Remainder 2 already has the end piece.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            if (helper.getAdapterPosition() % 3 == 0) {
                helper.getView(R.id.clRoot).setBackground(tvRank.getResources().getDrawable(R.drawable.biz_store_best_on_rhino_all));
            } else if (helper.getAdapterPosition() % 3 == 1) {
                helper.getView(R.id.clRoot).setBackground(tvRank.getResources().getDrawable(R.drawable.biz_store_best_on_rhino_end));
            }
        }

        TextView tvViewCnt = helper.getView(R.id.tvViewCnt);
        tvViewCnt.setText(item.getViews_fmt());
    }

}
