/*
 * Answers the host calls pages make, each through the host bridge stored by QApp.fastInit at the
 * time of the call. Token and user info are answered at once on the calling thread. Login, logout
 * and the two page-opening calls are posted to the main thread and complete only when the bridge's
 * callback fires. The answer is its value serialized to JSON by Gson. Each web view gets its own
 * instance with its own hybrid context.
 */
package com.norvarel.qu.open.web.bridge.basic;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.qu.open.IH5LocaleBridge;
import com.norvarel.qu.open.QApp;

import app.callback.ActionCallback;

/**
 * The host calls pages make through the JS object "qapp": token, user info, login, logout and
 * opening native pages or host web views, answered by the host bridge given to QApp.fastInit.
 * Answers go back as JSON; calls that open pages run on the main thread.
 */
public class HostApi extends AbstractApiHandler {
    /**
     * QApp.lateInit registers the class under this name.
     */
    public static final String NAME = "qapp";

    public final Gson gson = new Gson();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public IH5LocaleBridge bridge() {
        return QApp.get().getH5LocaleBridge();
    }

    /**
     * Adapts the page's completion handler to the host's callback form: whatever object the host
     * passes back is serialized to JSON and completes the call.
     */
    public <T> ActionCallback<T> answer(final CompletionHandler<String> handler) {
        return new ActionCallback<T>() {
            @Override
            public void action(T object) {
                handler.complete(gson.toJson(object));
            }
        };
    }

    @JavascriptApi
    public void getToken(Object args, CompletionHandler<String> handler) {
        // The token is passed on as it is, not serialized to JSON.
        handler.complete(bridge().getToken(getHybridContext().getContext()));
    }

    @JavascriptApi
    public void getUserInfo(Object args, CompletionHandler<String> handler) {
        handler.complete(gson.toJson(bridge().getUserInfo(getHybridContext())));
    }

    @JavascriptApi
    public void login(Object args, final CompletionHandler<String> handler) {
        // The host call is posted to the main looper, so the page waits until the host's callback
        // fires.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bridge().login(getHybridContext(), answer(handler));
            }
        });
    }

    @JavascriptApi
    public void logout(Object args, final CompletionHandler<String> handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bridge().logout(getHybridContext(), answer(handler));
            }
        });
    }

    @JavascriptApi
    public void openNativePage(Object args, final CompletionHandler<String> handler) {
        // The arguments are parsed as JSON on the calling thread before posting. Null arguments
        // become the text "null", so item is null.
        final ApiRequest.OpenNativePageItem item = gson.fromJson(String.valueOf(args), ApiRequest.OpenNativePageItem.class);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bridge().openNativePage(getHybridContext(), item, answer(handler));
            }
        });
    }

    @JavascriptApi
    public void openHostWebview(Object args, final CompletionHandler<String> handler) {
        // Parsed the same way as in openNativePage, into the host web view item.
        final ApiRequest.OpenHostWebViewItem item = gson.fromJson(String.valueOf(args), ApiRequest.OpenHostWebViewItem.class);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bridge().openHostWebview(getHybridContext(), item, answer(handler));
            }
        });
    }
}
