/*
 * Binds recommended books to rows with a cover, name, brief, star rating and a horizontal tag
 * strip. For each row, bindTags builds a new compact-mode TagsAdapter whose first item is the
 * book's category, followed by its tags. Tapping the category opens a web list page through
 * NavigationHelper, and tapping a tag sends a built request to the browser service. Both paths
 * then report the click with the tag id and the book's hash_id.
 */
package rhino.novel.biz_store.detail.adapter

import android.net.Uri
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bookdetail.report.BookDetailReporter
import app.config.AppContextHolder
import app.config.RequestBuilder
import app.image2.ImageLoader
import app.service.browser.browserService
import app.util2.NavigationHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selbevia.midunovel.framework.ui.widget.star.RatingStarView
import novel.rhino.service.book.bean.StoreBookBean
import novel.rhino.service.book.bean.TagBean
import rhino.novel.biz_store.R

class YouMightLikeAdapter : BaseQuickAdapter<StoreBookBean, BaseViewHolder>(
    R.layout.book_detail_youmightlike_item
), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: StoreBookBean) {
        val bookCover = holder.getView<ImageView>(R.id.ivBookDetailYMLCover)
        ImageLoader.loadImageOnMainThread(context,item.cover,bookCover, 0, 0, 4)
        holder.setText(R.id.bizBookDetailYMLBName,item.name)
        holder.setText(R.id.bizBookDetailYMLBDes,item.brief)
        val ratingStar = holder.getView<RatingStarView>(R.id.bizDetailYMLBookScoreStar)
        // ratings_fmt is parsed as a number and divided by 10, so "85" gives a rating of 8.5,
        // while a non-numeric string throws NumberFormatException.
        ratingStar.setRating(item.ratings_fmt.toFloat()/10)
        holder.setText(R.id.bizDetailYMLBookScore,item.ratings_fmt)
        val bookTagRv = holder.getView<RecyclerView>(R.id.bizDetailYMLBookTagList)
        bindTags(item, bookTagRv)
    }

    fun bindTags(item: StoreBookBean, tagRecycler: RecyclerView) {
        val tagList = item.tag_list
        val list = mutableListOf<TagBean>()
        // The category goes first, so position 0 in the tag strip is always the category, and its
        // isCategory flag routes its click.
        list.add(TagBean().apply {
            name = item.category.name
            id = item.category.id.toInt()
            isCategory = true
        })
        list.addAll(tagList)
        // A new adapter and layout manager are set on every bind, replacing whatever a recycled
        // row held before.
        val tagsAdapter = TagsAdapter(list, 1)
        tagRecycler.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
        tagRecycler.adapter = tagsAdapter
        tagsAdapter.setOnItemClickListener { adapter, view, position ->
            if (tagsAdapter.data[position].isCategory) {
                openCategory(tagsAdapter.data[position].id,tagsAdapter.data[position].name,item.hash_id)
            } else {
                val service = browserService(AppContextHolder.instance)
                val request = RequestBuilder.fromUrl("https://m.bookstore.example/hybrid/list.html?type=tag")
                // list and tagsAdapter.data hold the same items in the same order, because
                // TagsAdapter copies list when it is built.
                request.addParam("id", list[position].id.toString())
                request.addParam("title", list[position].name)
                service.openUrl(context, request.build())
                BookDetailReporter.reportTagClick(list[position].id.toString(),item.hash_id)
            }
        }
    }

    private fun openCategory(id: Int, name: String,hashId:String) {
        // The category name is URI-encoded before it goes into the query string, so spaces or & in
        // it stay inside the title value.
        NavigationHelper.openWebPage(
            context,
            "https://m.bookstore.example/hybrid/list.html?type=category&id=$id&title=${Uri.encode(name)}"
        )
        BookDetailReporter.reportTagClick(id.toString(),hashId)
    }
}
