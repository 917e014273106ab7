// Stand-in for the Facebook SDK (com.facebook:facebook-core), which cannot be used here: the
// callback that receives the outcome of a sign-in (see com.facebook.login.LoginManager).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
