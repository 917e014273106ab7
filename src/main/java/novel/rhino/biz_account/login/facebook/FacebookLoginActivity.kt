/*
 * Runs a Facebook login and turns its outcome into a Firebase sign-in whose result is reported
 * through the inherited updateLoginResult. On creation the activity starts the Facebook login and
 * registers a callback, and onActivityResult forwards results to the callback manager so that
 * callback fires. A success passes the access token to Firebase, while cancel and error report a
 * null user with a message. The callback is unregistered when the activity is destroyed.
 */
package novel.rhino.biz_account.login.facebook

import android.content.Intent
import android.os.Bundle

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider

import novel.rhino.biz_account.login.ThirdLoginBaseActivity

class FacebookLoginActivity : ThirdLoginBaseActivity() {
    /**
     * Each subclass returns its own type string here; this one returns "facebook".
     */
    override fun getLoginType(): String {
        return "facebook"
    }

    // Create a callback manager to handle the login results.
    private val mCallbackManager = CallbackManager.Factory.create()

    /**
     * Only onSuccess goes on to Firebase; the other two branches report failure right away.
     */
    private val mFacebookCallback = object : FacebookCallback<LoginResult> {
        override fun onSuccess(loginResult: LoginResult) {
            handleFacebookAccessToken(loginResult.accessToken)
        }

        override fun onCancel() {
            updateLoginResult(null, "cancel")
        }

        override fun onError(error: FacebookException) {
            updateLoginResult(null, "error: ${error.message}")
        }
    }

    /**
     * A null token is reported as an error, and no Firebase call is made.
     */
    private fun handleFacebookAccessToken(token: AccessToken?) {
        if (token == null) {
            updateLoginResult(null, "error: AccessToken = null")
            return
        }

        val credential = FacebookAuthProvider.getCredential(token.token)

        // The listener is bound to this activity, so it runs only while the activity is active.
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task: Task<AuthResult> ->
                if (task.isSuccessful) {
                    // Sign in success, update the login result with the signed-in user
                    val user = mAuth.currentUser
                    // The user is read from mAuth after the task succeeds rather than from the
                    // task result.
                    updateLoginResult(user)
                } else {
                    // If sign in fails, report the error in the login result.
                    updateLoginResult(null, "error: CredentialError ${task.exception?.message}")
                }
            }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This starts the login and asks for the public profile and email permissions.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
        LoginManager.getInstance().registerCallback(mCallbackManager, mFacebookCallback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding, the callback manager never sees the login result, so
        // mFacebookCallback is never called.
        mCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is registered in onCreate and removed here, so the two calls stay in pairs.
        LoginManager.getInstance().unregisterCallback(mCallbackManager)
    }

    companion object {
        const val TAG = "FacebookLoginActivity"
    }
}
