// Stand-in for Google Sign-In: the sign-in step itself (not part of the real SDK).
// The real SDK shows Google's account picker; here a test plays that part by calling
// complete(signInIntent, email), which returns the result Intent to hand back to the activity.
// The ID token is made locally ("idtoken:" + email) and exists only when the options asked for one.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class StandInSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_REQUEST = "standin.signin.request";
    static final String EXTRA_SERVER_CLIENT_ID = "standin.signin.serverClientId";
    static final String EXTRA_RESULT = "standin.signin.result";
    static final String EXTRA_ID_TOKEN = "standin.signin.idToken";

    private StandInSignIn() {
    }

    /** Finishes the sign-in started by GoogleSignInClient.getSignInIntent for the given email. */
    public static Intent complete(Intent signInIntent, String email) {
        if (signInIntent == null || !signInIntent.getBooleanExtra(EXTRA_REQUEST, false)) {
            throw new IllegalArgumentException("not a sign-in intent from GoogleSignInClient");
        }
        if (email == null || email.isEmpty()) {
            throw new IllegalArgumentException("email");
        }
        String clientId = signInIntent.getStringExtra(EXTRA_SERVER_CLIENT_ID);
        Intent result = new Intent();
        result.putExtra(EXTRA_RESULT, true);
        if (clientId != null) {
            result.putExtra(EXTRA_ID_TOKEN, "idtoken:" + email);
        }
        return result;
    }
}
