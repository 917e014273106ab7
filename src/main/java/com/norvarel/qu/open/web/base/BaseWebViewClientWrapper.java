/*
 * Routes a web view's page events to the page listener held by that view's manager. Each event
 * looks the listener up again, so a listener set or replaced later takes effect on the next event.
 * Events are dropped when there is none, or when the view is not a QAppWebView. Subclasses add the
 * address parsing into request parameters.
 */
package com.norvarel.qu.open.web.base;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvarel.qu.open.QAppWebView;
import com.norvarel.qu.open.web.qruntime.interfaces.IPageLifeCycleListener;

/**
 * Web view client of the container's web views: passes page starts, finishes, main-frame errors
 * and address changes to the web view's page listener. Subclasses say which request parameters
 * they read from addresses.
 */
public abstract class BaseWebViewClientWrapper extends WebViewClient {

    public abstract BaseUrlParams parseRequestParams(String url);

    public abstract BaseUrlParams getRequestParams();

    /**
     * Any other web view type has no manager, so its events get no listener.
     */
    public IPageLifeCycleListener getListener(WebView view) {
        if (view instanceof QAppWebView) {
            return ((QAppWebView) view).webViewManager.getPageLifeCycleListener();
        }
        return null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The base handling runs first, then the listener is told.
        super.onPageStarted(view, url, favicon);
        IPageLifeCycleListener listener = getListener(view);
        if (listener != null) {
            listener.pageStart(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        IPageLifeCycleListener listener = getListener(view);
        if (listener != null) {
            listener.pageFinish(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        IPageLifeCycleListener listener = getListener(view);
        // Only failures of the main document are reported; failed images, scripts or frames leave
        // the page listener untouched.
        if (listener != null && request.isForMainFrame()) {
            listener.pageError(view, request.getUrl().toString());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request form is reduced to its address and passed to the string form, so both entry
        // points share one decision.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        IPageLifeCycleListener listener = getListener(view);
        // True tells the web view that the listener handled the address, so it is not loaded. With
        // no listener the result is false and the web view loads it as usual.
        return listener != null && listener.shouldOverrideUrlLoading(view, url);
    }
}
