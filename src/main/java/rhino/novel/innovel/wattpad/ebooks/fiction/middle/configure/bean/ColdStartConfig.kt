/*
 * Holds coldStart's payload: a dummy switch, a book language list, a customer-service switch that
 * defaults to true, and a tab index string.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.configure.bean

import com.selbevia.midunovel.common.api.beans.BaseBean
import novel.rhino.common.language.LanguageBean

class ColdStartConfig : BaseBean() {
    var dummy_switch:Boolean = false
    val book_lang_list = arrayListOf<LanguageBean>()
    val customer_service_switch: Boolean = true
    val tab_index: String = ""
}
