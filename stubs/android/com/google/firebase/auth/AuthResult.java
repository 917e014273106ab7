// Stand-in for Firebase Auth (com.google.firebase.auth.AuthResult): what a successful sign-in
// gives, namely the signed-in user.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
