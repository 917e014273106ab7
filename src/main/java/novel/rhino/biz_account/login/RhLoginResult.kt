/*
 * The server's login response, holding the user id, the session token and whether this login
 * created a new account.
 */
package novel.rhino.biz_account.login

import com.selbevia.midunovel.common.api.beans.BaseBean

data class RhLoginResult(
  val user_id: Int,
  val token: String,
  val is_register: Boolean
) : BaseBean()
