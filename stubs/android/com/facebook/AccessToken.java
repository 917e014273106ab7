// Stand-in for the Facebook SDK (com.facebook:facebook-core), which cannot be used here: the token
// a finished sign-in hands back. Only the stand-in LoginManager creates it, when its own sign-in
// step is completed (LoginManager.completePendingLogin).
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    /** The token string (Kotlin: `token.token`). */
    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "AccessToken{token=" + token + "}";
    }
}
