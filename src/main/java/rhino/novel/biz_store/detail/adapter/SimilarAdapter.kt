/*
 * Fills a load-more-capable list with StoreBookBean rows: convert runs for each bound row, loads
 * the cover into the row's ImageView through ImageLoader, then sets the book name and the
 * preformatted view count as text.
 */
package rhino.novel.biz_store.detail.adapter

import android.widget.ImageView
import app.image2.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import novel.rhino.service.book.bean.StoreBookBean
import rhino.novel.biz_store.R

class SimilarAdapter : BaseQuickAdapter<StoreBookBean, BaseViewHolder>(R.layout.book_detail_same_gender_item),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: StoreBookBean) {
        val bookCover = helper.getView<ImageView>(R.id.ivBookDetailSameGenderCover)
        ImageLoader.loadImageOnMainThread(context, item.cover, bookCover, 0, 0, 4)
        helper.setText(R.id.ivBookDetailSameGenderBName,item.name)
        // views_fmt is shown exactly as given, with no formatting done here.
        helper.setText(R.id.tvBookSameViews,item.views_fmt)
    }
}
