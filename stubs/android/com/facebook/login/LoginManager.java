// Stand-in for the Facebook SDK (com.facebook:facebook-login), which cannot be used here.
// Sign-in flow of this stand-in:
//  1. logInWithReadPermissions(activity, permissions) records a pending sign-in request (no
//     Facebook screen exists here, so nothing is started);
//  2. the sign-in step is completed from outside, e.g. by a test, with the static
//     completePendingLogin(token);
//  3. the outcome is then handed, on the main Looper, to every CallbackManager that has a
//     FacebookCallback registered through registerCallback, exactly as if the sign-in screen had
//     returned to the Activity and the Activity had forwarded onActivityResult with
//     LOGIN_REQUEST_CODE. An Activity that forwards onActivityResult(LOGIN_REQUEST_CODE, ...) to
//     its CallbackManager itself gets the same outcome (each outcome is delivered once); a forwarded
//     RESULT_CANCELED while a request is pending and unanswered reports onCancel.
// A LoginResult with an AccessToken is only ever handed back after step 2.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LoginManager {
    /** Request code under which the sign-in outcome travels through CallbackManager. */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private static final LoginManager INSTANCE = new LoginManager();
    private static final Object LOCK = new Object();

    /** Outcome of the sign-in step, waiting to be delivered. */
    private static final class Outcome {
        final AccessToken token;    // success when non-null
        final String errorMessage;  // error when non-null; cancel when both are null

        Outcome(AccessToken token, String errorMessage) {
            this.token = token;
            this.errorMessage = errorMessage;
        }
    }

    private static List<String> pendingPermissions;
    private static Outcome finished;
    private static AccessToken currentToken;
    private static final List<CallbackManagerImpl> registered = new ArrayList<>();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Starts a sign-in: records the request, which stays pending until its sign-in step ends. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        synchronized (LOCK) {
            pendingPermissions = permissions == null
                    ? new ArrayList<>() : new ArrayList<>(permissions);
            finished = null;
        }
    }

    public void registerCallback(CallbackManager callbackManager,
                                 final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, use CallbackManager.Factory.create()");
        }
        CallbackManagerImpl impl = (CallbackManagerImpl) callbackManager;
        impl.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> deliver(resultCode, callback));
        synchronized (LOCK) {
            if (!registered.contains(impl)) {
                registered.add(impl);
            }
        }
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        if (callbackManager instanceof CallbackManagerImpl) {
            ((CallbackManagerImpl) callbackManager).unregisterCallback(LOGIN_REQUEST_CODE);
        }
        synchronized (LOCK) {
            registered.remove(callbackManager);
        }
    }

    /** Signs out: forgets the token of the last sign-in and any sign-in still pending. */
    public void logOut() {
        synchronized (LOCK) {
            currentToken = null;
            pendingPermissions = null;
            finished = null;
        }
    }

    // ---- the stand-in's own sign-in step (called by tests) ----

    /**
     * Completes the pending sign-in successfully with the given token. Returns false (and does
     * nothing) when no sign-in was requested.
     */
    public static boolean completePendingLogin(String token) {
        return finish(new Outcome(new AccessToken(token), null), Activity.RESULT_OK);
    }

    private static boolean finish(Outcome outcome, final int resultCode) {
        final List<CallbackManagerImpl> targets;
        synchronized (LOCK) {
            if (pendingPermissions == null) {
                return false;
            }
            finished = outcome;
            targets = new ArrayList<>(registered);
        }
        Runnable dispatch = () -> {
            for (CallbackManagerImpl manager : targets) {
                if (manager.onActivityResult(LOGIN_REQUEST_CODE, resultCode, null)) {
                    break;
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch.run();
        } else {
            new Handler(Looper.getMainLooper()).post(dispatch);
        }
        return true;
    }

    /** Hands the finished outcome (if any) to one callback; true when something was reported. */
    private static boolean deliver(int resultCode, FacebookCallback<LoginResult> callback) {
        Outcome outcome;
        synchronized (LOCK) {
            if (pendingPermissions == null) {
                return false;
            }
            outcome = finished;
            if (outcome == null) {
                if (resultCode != Activity.RESULT_CANCELED) {
                    return false;  // the sign-in step has not ended yet
                }
                outcome = new Outcome(null, null);
            }
            pendingPermissions = null;
            finished = null;
            if (outcome.token != null) {
                currentToken = outcome.token;
            }
        }
        if (outcome.token != null) {
            callback.onSuccess(new LoginResult(outcome.token));
        } else if (outcome.errorMessage != null) {
            callback.onError(new FacebookException(outcome.errorMessage));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
