/*
 * A serializable record of one login attempt: its method, whether it succeeded, an error code
 * defaulting to "0", and a reason.
 */
package novel.rhino.biz_account.login

import java.io.Serializable

data class LoginResult(val method: String,
                       val success: Boolean,
                       val error_code: String = "0",
                       val reason: String) : Serializable
