/*
 * Serves as the base for provider login activities. Subclasses call updateLoginResult with the
 * Firebase user or an error, which stores the values and finishes. finish always returns
 * RESULT_OK, so callers must tell success from failure by the user and error_code extras.
 */
package novel.rhino.biz_account.login

import android.app.Activity
import android.content.Intent
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

abstract class ThirdLoginBaseActivity : Activity() {

  val mAuth = Firebase.auth
  var mUser: FirebaseUser? = null
  var mReason: String = ""
  /**
   * Stays "-1" unless updateLoginResult is given another code.
   */
  var mErrorCode: String = "-1"

  override fun finish() {
    val intent = Intent()
    intent.putExtra("user", mUser)
    intent.putExtra("error_code", mErrorCode)
    intent.putExtra("reason", mReason)
    intent.putExtra("loginType", getLoginType())
    setResult(Activity.RESULT_OK, intent)
    super.finish()
  }

  /**
   * Finishes immediately, so it should be the last step of a login attempt.
   */
  fun updateLoginResult(user: FirebaseUser?, reason: String = "", errorCode: String = "-1") {
    mUser = user
    mErrorCode = errorCode
    mReason = reason
    finish()
  }

  abstract fun getLoginType(): String
}
