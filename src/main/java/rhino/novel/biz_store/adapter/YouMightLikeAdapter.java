/*
 * Binds each grid cell to a book's title and cover image, returning early when the holder or book
 * is null.
 */
package rhino.novel.biz_store.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.image2.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import novel.rhino.service.book.bean.StoreBookBean;

import rhino.novel.biz_store.R;

/**
 * StoreAdapter uses this for both the You Might Like grid and custom book grids, with the
 * book_item_you_might_like layout in each.
 */
public class YouMightLikeAdapter extends BaseQuickAdapter<StoreBookBean, BaseViewHolder> {
    public YouMightLikeAdapter(int layoutResId, @Nullable List<StoreBookBean> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, StoreBookBean item) {
        if (helper == null || item == null) {
            return;
        }
        TextView tvTitle = helper.getView(R.id.tvTitle);
        tvTitle.setText(item.getName());
        ImageView ivCover = helper.getView(R.id.ivCover);
        ImageLoader.loadImageOnMainThread(ivCover.getContext(), item.getCover(), ivCover, 0, 0, 4);
    }
}
