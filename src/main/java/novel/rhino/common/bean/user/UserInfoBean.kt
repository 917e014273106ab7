/*
 * Mutable user profile bean whose fields default to zero or null; toString prints every field
 * except hobby_category_ids.
 */
package novel.rhino.common.bean.user

import com.selbevia.midunovel.common.api.beans.BaseBean

open class UserInfoBean : BaseBean() {
    var user_id: Long = 0

    /**
     * 昵称
     */
    var nickname: String? = null

    /**
     * 头像
     */
    var avatar: String? = null

    /**
     * 邮箱
     */
    var email: String? = null

    var hobby_category_ids: ArrayList<Int>? = null


    /**
     * Email is printed without quotes, unlike nickname and avatar.
     */
    override fun toString(): String {
        return "UserInfoBean{" +
                "user_id=" + user_id +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", email=" + email +
                '}'
    }
}
