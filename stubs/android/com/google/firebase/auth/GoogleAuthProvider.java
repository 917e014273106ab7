// Stand-in for Firebase Auth (com.google.firebase.auth.GoogleAuthProvider): turns a Google ID
// token (or, failing that, an access token) into an AuthCredential.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        String token = idToken != null && !idToken.isEmpty() ? idToken : accessToken;
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        return new AuthCredential("google", token);
    }
}
