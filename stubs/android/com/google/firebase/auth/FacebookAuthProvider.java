// Stand-in for Firebase Auth (com.google.firebase.auth.FacebookAuthProvider): turns a Facebook
// access token into an AuthCredential.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new IllegalArgumentException("accessToken cannot be empty");
        }
        return new AuthCredential("facebook", accessToken);
    }
}
