package com.norvarel.qu.open;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.norvarel.bridge.R;
import com.norvarel.qu.open.web.qruntime.interfaces.IPageLifeCycleListener;
import com.norvarel.qu.open.web.qruntime.interfaces.IWebChromeClientListener;

import java.util.UUID;

import app.page.PageInfo;
import sdk.base.app.common.component.report.page.ComponentHost;

/**
 * The container's web page screen. It shows the content layout (which holds the web view
 * q_web_view and the toolbar slot q_toolbar_layout), puts the toolbar layout in its slot, listens
 * to the web view's page events, then calls onViewCreated and enter, which loads the address
 * from the intent (Const.WEBVIEW_URL).
 */
public abstract class AbstractWebViewActivity extends AppCompatActivity
        implements IPageLifeCycleListener, IWebChromeClientListener, ComponentHost, PageInfo {
    public QAppWebView webView;
    public View toolbarLayout;
    public String mOriginUrl;
    public final String sessionId = UUID.randomUUID().toString().replace("-", "");

    public abstract int getContentLayoutId();

    public abstract int getToolbarLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(getContentLayoutId(), null));
        webView = findViewById(R.id.q_web_view);
        ViewGroup toolbarParent = findViewById(R.id.q_toolbar_layout);
        toolbarLayout = LayoutInflater.from(this).inflate(getToolbarLayoutId(), toolbarParent, false);
        toolbarParent.addView(toolbarLayout);
        webView.setPageLifeCycleListener(this);
        webView.setWebChromeClientListener(this);
        onViewCreated();
        enter();
    }

    public void onViewCreated() {
    }

    /**
     * Loads the page of the intent, or reports an address error when there is none.
     */
    public void enter() {
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            onUrlException();
            return;
        }
        webView.loadUrl(url);
    }

    public String getUrl() {
        mOriginUrl = getIntent().getStringExtra(Const.WEBVIEW_URL);
        return mOriginUrl;
    }

    public QAppWebView getWebView() {
        return webView;
    }

    public View getToolbarLayout() {
        return toolbarLayout;
    }

    public void onUrlException() {
    }

    public void back() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void hideToolBar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    public void showToolBar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    public void setFullScreenStatus(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Colours the status bar (and the navigation bar with menuColor), or lets the page draw under
     * a translucent one.
     */
    public void initSystemBar(Activity activity, int statusBarColor, int menuColor, boolean translucentNav, boolean transparentStatus) {
        if (transparentStatus) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, statusBarColor));
        }
        if (translucentNav) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, menuColor));
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void pageStart(View view, String url, Bitmap favicon) {
    }

    @Override
    public void pageFinish(View view, String url) {
    }

    @Override
    public void pageError(View view, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(View view, String url) {
        return false;
    }

    @Override
    public void onProgressChanged(int newProgress) {
    }

    @Override
    public void onTitleChanged(String title) {
    }

    /**
     * Web pages carry no tracking id.
     */
    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public String getPageUrl() {
        return mOriginUrl;
    }

    /**
     * One id per opened page, for its reports.
     */
    public String getSessionId() {
        return sessionId;
    }
}
