// Stand-in for the Facebook SDK (com.facebook:facebook-core), which cannot be used here: the
// exception handed to FacebookCallback.onError when a sign-in fails.
package com.facebook;

public class FacebookException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public FacebookException(String message) {
        super(message);
    }
}
