/*
 * Runs a Google sign-in and exchanges the returned ID token for a Firebase credential. onCreate
 * launches the sign-in intent with request code RC_SIGN_IN_GOOGLE. onActivityResult reads the
 * account from the returned intent and passes its ID token to firebaseAuthWithGoogle. The outcome
 * of every step goes to the inherited updateLoginResult.
 */
package novel.rhino.biz_account.login.google

import android.content.Intent
import android.os.Bundle

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.GoogleAuthProvider

import novel.rhino.biz_account.login.ThirdLoginBaseActivity

class GoogleLoginActivity : ThirdLoginBaseActivity() {
    override fun getLoginType(): String {
        return "google"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The result comes back in onActivityResult, tagged with RC_SIGN_IN_GOOGLE.
        startActivityForResult(GoogleLogin.getSignInIntent(this), RC_SIGN_IN_GOOGLE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are ignored.
        if (requestCode == RC_SIGN_IN_GOOGLE) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.getResult(ApiException::class.java) as GoogleSignInAccount
                firebaseAuthWithGoogle(account.idToken!!)
            } catch (e: ApiException) {
                // On an ApiException, the error message and the status code as a string are
                // reported with a null user.
                updateLoginResult(null, "error: ApiException: ${e.message}", "${e.statusCode}")
            }
        }

    }

    private fun firebaseAuthWithGoogle(idToken: String) {
        // Only the ID token is supplied, and null is passed as the access token.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {

                // Sign in success, update the login result with the signed-in user
                var user = mAuth.currentUser
                updateLoginResult(user)
            } else {
                // If sign in fails, report the error in the login result.
                updateLoginResult(null, "error: ${task.exception?.message}")
            }
        }
    }

    companion object {

        const val TAG = "GoogleLoginActivity"
        /**
         * The request code that connects startActivityForResult to the check in onActivityResult.
         */
        const val RC_SIGN_IN_GOOGLE = 9001
    }
}
