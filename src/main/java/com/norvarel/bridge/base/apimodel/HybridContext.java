package com.norvarel.bridge.base.apimodel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Where a bridge call comes from: the web view and the activity that hosts it.
 */
public class HybridContext {
    public final View webView;

    public HybridContext(View webView) {
        this.webView = webView;
    }

    public View getWebView() {
        return webView;
    }

    public Context getContext() {
        return webView.getContext();
    }

    /**
     * The activity the web view was created in, or null when its context is not one.
     */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
