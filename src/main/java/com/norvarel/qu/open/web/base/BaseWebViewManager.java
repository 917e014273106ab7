package com.norvarel.qu.open.web.base;

import android.webkit.WebView;

import com.norvarel.qu.open.web.qruntime.interfaces.IPageLifeCycleListener;

/**
 * Per web view state shared by its client wrappers: the web view and its page listener.
 */
public class BaseWebViewManager {
    public final WebView webView;
    public IPageLifeCycleListener pageLifeCycleListener;

    public BaseWebViewManager(WebView webView) {
        this.webView = webView;
    }

    public IPageLifeCycleListener getPageLifeCycleListener() {
        return pageLifeCycleListener;
    }

    public void setPageLifeCycleListener(IPageLifeCycleListener pageLifeCycleListener) {
        this.pageLifeCycleListener = pageLifeCycleListener;
    }
}
