/*
 * Binds each book in the genre strip to a cover image and a title, skipping a null holder or book.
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
 * StoreAdapter fills this with the books that follow the featured first book of a genre section.
 */
public class TopOfGenresAdapter extends BaseQuickAdapter<StoreBookBean, BaseViewHolder> {

    public TopOfGenresAdapter(int layoutResId, @Nullable List<StoreBookBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, StoreBookBean item) {
        if (helper == null || item == null) {
            return;
        }
        ImageView ivCover = helper.getView(R.id.ivCover);
        ImageLoader.loadImageOnMainThread(ivCover.getContext(), item.getCover(), ivCover, 0, 0, 4);
        TextView tvTitle =  helper.getView(R.id.tvTitle);
        tvTitle.setText(item.getName());
    }
}
