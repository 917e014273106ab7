/*
 * Forwards loading progress and title changes to an optional listener, after WebChromeClient's
 * default handling has run. The listener can be set at any time after construction.
 */
package com.norvarel.qu.open.web.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norvarel.qu.open.web.qruntime.interfaces.IWebChromeClientListener;

/**
 * Chrome client of the container's web views: passes loading progress and page titles to the
 * listener.
 */
public class BaseWebChromeClientWrapper extends WebChromeClient {
    public final BaseWebViewManager manager;
    public IWebChromeClientListener listener;

    public BaseWebChromeClientWrapper(BaseWebViewManager manager) {
        this.manager = manager;
    }

    public void setWebChromeClientListener(IWebChromeClientListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // With no listener set, progress updates are dropped, not queued for a later listener.
        if (listener != null) {
            listener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Titles reach the listener in the order the web view reports them, so the last call holds
        // the current title.
        if (listener != null) {
            listener.onTitleChanged(title);
        }
    }
}
