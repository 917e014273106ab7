/*
 * A BaseQuickAdapter that binds CategoryTag items into preference_tag_item rows and styles each
 * tag by its selected flag. The adapter only reads `selected`; whatever toggles the flag must
 * refresh the row before the new colors appear. Each bind sets text color, stroke and fill, so a
 * recycled row never keeps the previous item's look.
 */
package novel.rhino.biz_account.preference.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selbevia.midunovel.framework.ui.widget.JFTextView
import novel.rhino.biz_account.preference.CategoryTag
import rhino.novel.innovel.wattpad.ebooks.fiction.biz_account.R

class TagsAdapter(data: MutableList<CategoryTag>?)
    : BaseQuickAdapter<CategoryTag, BaseViewHolder>(R.layout.preference_tag_item, data) {

    override fun convert(helper: BaseViewHolder, item: CategoryTag) {
        val titleView = helper.getView<JFTextView>(R.id.tag_title)
        titleView.text = item.name
        val selected = item.selected
        // A selected tag uses the same color for stroke and fill so it reads as solid, with white
        // text. An unselected tag has a white fill, a gray stroke and gray text.
        val strokeColor = if (selected) 0xFF1C92FF.toInt() else 0xFFCCCCCC.toInt()
        val solidColor = if (selected) 0xFF1C92FF.toInt() else Color.WHITE
        titleView.setTextColor(if (selected) Color.WHITE else 0xFF999999.toInt())
        titleView.setStroke(strokeColor)
        titleView.setSolidColor(solidColor)
    }
}
