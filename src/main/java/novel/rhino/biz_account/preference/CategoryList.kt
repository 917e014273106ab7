/*
 * Declares a bean type that extends BaseBean and adds no fields.
 */
package novel.rhino.biz_account.preference

import com.selbevia.midunovel.common.api.beans.BaseBean

class CategoryList: BaseBean()
