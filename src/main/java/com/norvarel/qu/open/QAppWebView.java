/*
 * Sets up each container web view in a fixed order. DWebView's constructor installs the JS bridge
 * first, then initClients creates the per-view manager and installs the page and chrome clients
 * the subclass returns. Listeners are attached later: page events through the manager, progress
 * and titles through the chrome client.
 */
package com.norvarel.qu.open;

import android.content.Context;
import android.util.AttributeSet;

import com.norvarel.qu.open.web.base.BaseWebChromeClientWrapper;
import com.norvarel.qu.open.web.base.BaseWebViewClientWrapper;
import com.norvarel.qu.open.web.base.BaseWebViewManager;
import com.norvarel.qu.open.web.bridge.basic.DWebView;
import com.norvarel.qu.open.web.qruntime.interfaces.IPageLifeCycleListener;
import com.norvarel.qu.open.web.qruntime.interfaces.IWebChromeClientListener;

/**
 * The container's web view: installs the client wrappers its subclass supplies, which pass page
 * events to the page and chrome listeners.
 */
public abstract class QAppWebView extends DWebView {
    public BaseWebViewManager webViewManager;

    public QAppWebView(Context context) {
        super(context);
        initClients();
    }

    public QAppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClients();
    }

    public final void initClients() {
        // The manager is created before the subclass getters run, so the wrappers they build can
        // be given it; the page client later finds its listener through this field.
        webViewManager = new BaseWebViewManager(this);
        setWebViewClient(getWebViewClient());
        setWebChromeClient(getWebChromeClient());
    }

    @Override
    public abstract BaseWebChromeClientWrapper getWebChromeClient();

    @Override
    public abstract BaseWebViewClientWrapper getWebViewClient();

    public void setPageLifeCycleListener(IPageLifeCycleListener pageLifeCycleListener) {
        // Kept in the manager rather than the client, so it can be set or replaced at any time;
        // until then page events go nowhere and no address is overridden.
        webViewManager.setPageLifeCycleListener(pageLifeCycleListener);
    }

    public void setWebChromeClientListener(IWebChromeClientListener webChromeClientListener) {
        getWebChromeClient().setWebChromeClientListener(webChromeClientListener);
    }
}
