// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInClient).
// getSignInIntent gives an Intent for the stand-in sign-in step: it carries a marker and the
// options, and StandInSignIn.complete turns it into the result Intent of a finished sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(StandInSignIn.ACTION_SIGN_IN);
        intent.putExtra(StandInSignIn.EXTRA_REQUEST, true);
        intent.putExtra(StandInSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        return intent;
    }

    /** Nothing is kept between sign-ins here, so signing out only reports success. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
