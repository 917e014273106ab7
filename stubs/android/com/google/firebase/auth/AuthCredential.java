// Stand-in for Firebase Auth (com.google.firebase.auth.AuthCredential).
// A provider name plus the token that provider's sign-in gave; made by GoogleAuthProvider and
// FacebookAuthProvider.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
