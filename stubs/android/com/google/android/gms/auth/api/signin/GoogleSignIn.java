// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignIn).
// An account comes back only from a result Intent made by the stand-in sign-in step
// (StandInSignIn.complete); anything else gives a failed Task with an ApiException.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** Status codes used by the real SDK: internal error, and sign-in cancelled by the user. */
    static final int INTERNAL_ERROR = 8;
    static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(new Status(INTERNAL_ERROR, "No sign-in result")));
        }
        if (!data.getBooleanExtra(StandInSignIn.EXTRA_RESULT, false)) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign-in cancelled")));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(StandInSignIn.EXTRA_ID_TOKEN)));
    }
}
