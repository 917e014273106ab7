/*
 * Language choice entry with a display name, code, id and mutable selection flag.
 */
package novel.rhino.common.language

import com.selbevia.midunovel.common.api.beans.BaseBean

data class LanguageBean(
    val name: String,
    val code: String,
    var isSelected:Boolean,
    val id:Int
):BaseBean()
