// Stand-in for the Facebook SDK (com.facebook:facebook-login), which cannot be used here: the
// result of a finished sign-in, holding the AccessToken (Kotlin: `loginResult.accessToken`).
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
