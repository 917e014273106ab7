package com.norvarel.qu.open;

import app.bridge.WebViewExtras;

/**
 * Intent extras of the web view screen, the same keys app.bridge.WebViewExtras writes.
 */
public class Const {
    public static final String WEBVIEW_URL = WebViewExtras.url;
    public static final String WEBVIEW_MODE = WebViewExtras.mode;
    public static final String WEBVIEW_SUPPORT_CUSTOM_STATUS_BAR = WebViewExtras.supportCustomStatusBar;
    public static final String WEBVIEW_SUPPORT_TRANSLUCENT_STATUS_BAR = WebViewExtras.supportTranslucentStatusBar;
    public static final String WEBVIEW_CUSTOM_STATUS_BAR_TINT_RESOURCE = WebViewExtras.customStatusBarTintResource;
    public static final String WEBVIEW_CUSTOM_STATUS_BAR_TINT_RESOURCE_M = WebViewExtras.customStatusBarTintResourceM;
}
