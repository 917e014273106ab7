/*
 * Builds Google sign-in options once that request an ID token for the given web client ID and the
 * user's email. It hands out clients and sign-in intents built from those shared options.
 */
package novel.rhino.biz_account.login.google

import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

object GoogleLogin {
    /**
     * The client ID passed to requestIdToken so that the signed-in account carries an ID token.
     */
    const val ID_TOKEN = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"

    // Configure Google Sign In
    private val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(ID_TOKEN)
        .requestEmail()
        .build()

    fun getClient(context: Context): GoogleSignInClient? {
        return GoogleSignIn.getClient(context, gso)
    }

    /**
     * Returns null only when getClient returns null.
     */
    fun getSignInIntent(context: Context): Intent? {
        val googleSignInClient = getClient(context)
        return googleSignInClient?.signInIntent
    }
}
