/*
 * Binds each LanguageBean to a language_item row, showing its name and a selected or normal icon.
 */
package novel.rhino.common.language

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.color.parseColor
import rhino.novel.innovel.wattpad.ebooks.fiction.common.R

class LanguageAdapter(languageList: ArrayList<LanguageBean>) :
    BaseQuickAdapter<LanguageBean, BaseViewHolder>(R.layout.language_item, languageList) {
    override fun convert(helper: BaseViewHolder, item: LanguageBean) {
        // Both the icon and the name color come from isSelected, so after that flag changes the
        // row must be notified before it redraws.
        helper.setText(R.id.languageItemName, item.name)
            .setImageResource(
                R.id.languageItemSelectedIcon,
                if (item.isSelected) R.drawable.icon_selected else R.drawable.icon_normal
            )
            .setTextColor(
                R.id.languageItemName,
                (if (item.isSelected) "#FF1E8BEE" else "#FF303741").parseColor()
            )
    }

}
