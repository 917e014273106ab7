/*
 * Binds recommended books into rows showing cover, name, brief, star rating, score and a
 * horizontal tag row, dimming cover and stars in night mode. Each row gets a fresh TagsAdapter
 * whose first entry is the book's category, followed by its tags; tapping the category opens a
 * category list web page and tapping a tag opens a tag list web page.
 */
package rhino.novel.biz_reader.biz.endpage.recomend.adapter

import android.net.Uri
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppContextHolder
import app.config.RequestBuilder
import app.image2.ImageLoader
import app.util2.NavigationHelper
import app.service.browser.browserService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selbevia.midunovel.framework.ui.widget.star.RatingStarView
import novel.rhino.service.book.bean.StoreBookBean
import novel.rhino.service.book.bean.TagBean
import rhino.novel.biz_reader.R

class EndRecommendAdapter(private val isNight: Boolean = false) :
        BaseQuickAdapter<StoreBookBean, BaseViewHolder>(R.layout.end_recommend_page_item), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: StoreBookBean) {

        val img = holder.getView<ImageView>(R.id.ivBookDetailYMLCover)
        ImageLoader.loadImageOnMainThread(context, item.cover, img, 0, 0, 4)
        holder.setText(R.id.bizBookDetailYMLBName, item.name)
        holder.setText(R.id.bizBookDetailYMLBDes, item.brief)
        img.alpha = if (isNight) 0.6f else 1f

        val starView = holder.getView<RatingStarView>(R.id.bizDetailYMLBookScoreStar)
        // ratings_fmt is parsed as a number and divided by 10, so "85" gives a rating of 8.5; a
        // non-numeric string throws.
        starView.setRating(item.ratings_fmt.toFloat() / 10)
        starView.alpha = if (isNight) 0.6f else 1f

        holder.setText(R.id.bizDetailYMLBookScore, item.ratings_fmt)

        val tagList = holder.getView<RecyclerView>(R.id.bizDetailYMLBookTagList)
        bindTags(item, tagList)
    }

    private fun bindTags(item: StoreBookBean, tagList: RecyclerView) {
        val tags = item.tag_list
        val mutableTags = mutableListOf<TagBean>()
        // The category is prepended as a synthetic entry flagged isCategory, so it always sits at
        // position 0 and the click handler can tell it from real tags.
        mutableTags.add(TagBean().apply {
            name = item.category.name
            id = item.category.id.toInt()
            isCategory = true
        })
        mutableTags.addAll(tags)
        // from 1 selects TagsAdapter's end-page style; a new adapter and layout manager are set on
        // every bind, so a recycled row shows only the current book's tags.
        val adapter = TagsAdapter(mutableTags, 1, isNight)
        tagList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        tagList.adapter = adapter
        // Positions index both adapter.data and mutableTags, which hold the same entries in the
        // same order because TagsAdapter copies the list it is given.
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.data[position].isCategory) {
                openCategoryPage(adapter.data[position].id, adapter.data[position].name, item.hash_id)
            } else {
                // 跳转标签
                AppContextHolder.instance.browserService.openUrl(context,
                        RequestBuilder.fromUrl("https://m.reader.example/hybrid/list.html?type=tag")
                                .apply {
                                    addParam("id", mutableTags[position].id.toString())
                                    addParam("title", mutableTags[position].name)
                                }
                                .build()
                )
            }
        }
    }

    /**
     * The category name is URL-encoded before it goes into the query string.
     */
    private fun openCategoryPage(categoryId: Int, categoryName: String, bookId: String) =
            NavigationHelper.openWebPage(
                    context,
                    "https://m.reader.example/hybrid/list.html?type=category&id=${categoryId}&title=${Uri.encode(categoryName)}"
            )
}
