/*
 * Styles each tag row as a single JFTextView, with colors chosen by whether the TagBean is a
 * category; the constructor's mode picks a compact look when it is 1 and keeps the layout's own
 * text size and padding for any other value.
 */
package rhino.novel.biz_store.detail.adapter

import android.graphics.Color
import android.util.TypedValue
import app.color.dpToPx
import app.color.parseColor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selbevia.midunovel.framework.ui.widget.JFTextView
import novel.rhino.service.book.bean.TagBean
import rhino.novel.biz_store.R

class TagsAdapter(
    data: List<TagBean>,
    private val mode:Int = 0
):BaseQuickAdapter<TagBean, BaseViewHolder>(R.layout.book_detail_tags_item,data.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: TagBean) {
        if(mode == 1){
            val tvTag = helper.getView<JFTextView>(R.id.bizDetailBookTagsItem)
            tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            tvTag.setPadding(dpToPx(8),dpToPx(3), dpToPx(8),dpToPx(3))
            tvTag.setSolidColor(if(item.isCategory) "#1A1B89ED".parseColor() else "#0F6F747C".parseColor())
            // Category names show as they are while other tags get a leading #, so a tag named
            // Romance shows as #Romance.
            tvTag.setText(if(item.isCategory) item.name else "#${item.name}")
            tvTag.setTextColor(if(item.isCategory) "#1B89ED".parseColor() else "#858C94".parseColor())
        }else{
            val tvTag = helper.getView<JFTextView>(R.id.bizDetailBookTagsItem)
            tvTag.setSolidColor(if(item.isCategory) "#FF1B89ED".parseColor() else "#1A1B89ED".parseColor())
            tvTag.setText(if(item.isCategory) item.name else "#${item.name}")
            tvTag.setTextColor(if(item.isCategory) Color.WHITE else "#1B89ED".parseColor())
        }
    }
}
