/*
 * Holds a category tag's id, name and a selected flag that can change.
 */
package novel.rhino.biz_account.preference

import com.selbevia.midunovel.common.api.beans.BaseBean

data class CategoryTag (
    val id: Int,
    val name: String,
    var selected: Boolean = false) : BaseBean()
