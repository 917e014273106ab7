/*
 * Renders book tags as filled text chips, prefixing non-category names with "#". The from value
 * picks the style: 1 gives a compact end-page chip whose colors depend on night mode and the
 * current skin theme, and any other value gives a fixed palette with white text on the category
 * chip.
 */
package rhino.novel.biz_reader.biz.endpage.recomend.adapter

import android.graphics.Color
import android.util.TypedValue
import android.graphics.Color.parseColor
import app.color.applyAlpha
import app.color.dpToPx
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selbevia.midunovel.framework.ui.widget.JFTextView
import skin.SkinManager
import com.selbevia.midunovel.theme.model.SkinBean
import novel.rhino.service.book.bean.TagBean
import rhino.novel.biz_reader.R

class TagsAdapter(
    data: List<TagBean>,
    private val from: Int,
    private val isNight: Boolean
) : BaseQuickAdapter<TagBean, BaseViewHolder>(R.layout.end_recommend_tags_item, data.toMutableList()) {
    override fun convert(holder: BaseViewHolder, item: TagBean) {
        if (from == 1) {
            holder.getView<JFTextView>(R.id.bizDetailBookTagsItem).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                setPadding(dpToPx(8), dpToPx(3), dpToPx(8), dpToPx(3))
                setSolidColor(
                    if (item.isCategory) if (isNight) parseColor("#331F4463") else parseColor("#1A1B89ED")
                    else parseColor(if (isNight) "#0F707070" else "#0F6F747C")
                )

                text =
                    if (item.isCategory) item.name else "#${item.name}"

                // Text color is read from the skin theme at bind time, so chips bound after a
                // theme switch use its colors; tags take c2 at 60% alpha and the category takes
                // c4.
                val themeEntity: SkinBean = SkinManager.getInstance().currentTheme
                setTextColor(
                    if (!item.isCategory) {
                        applyAlpha(parseColor(themeEntity.getColorByIndex("c2")), 0.6f);
                    } else {
                        parseColor(themeEntity.getColorByIndex("c4"))
                    }
                )
            }
        } else {
            holder.getView<JFTextView>(R.id.bizDetailBookTagsItem).apply {
                setSolidColor(if (item.isCategory) parseColor("#FF1B89ED") else parseColor("#1A1B89ED"))
                text = if (item.isCategory) item.name else "#${item.name}"
                setTextColor(if (item.isCategory) Color.WHITE else parseColor("#1B89ED"))
            }
        }
    }
}
