// Stand-in for the Facebook SDK (com.facebook:facebook-core), which cannot be used here: the
// object an Activity forwards onActivityResult to, so that the sign-in outcome reaches the
// FacebookCallback registered through LoginManager.registerCallback.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    /** Returns true when the request code belonged to a registered callback and was handled. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
