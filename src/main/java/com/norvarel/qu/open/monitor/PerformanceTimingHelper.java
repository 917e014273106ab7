package com.norvarel.qu.open.monitor;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * The page side of the blank page monitor: the "qapp_monitor" object through which a page reports
 * its load steps (with the web view's mark), and the page's performance timing.
 */
public class PerformanceTimingHelper {

    @SuppressLint("JavascriptInterface")
    public static void injectPerformanceTimingJS(WebView webView) {
        webView.addJavascriptInterface(new MonitorBridge(), BlankPageMonitor.BRIDGE_OBJECT_NAME);
    }

    public static void getPerformanceTiming(WebView webView, final IResultCallback<String> callback) {
        webView.evaluateJavascript("JSON.stringify(window.performance.timing)", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onResult(value);
            }
        });
    }

    /**
     * Load steps a page reports.
     */
    public static class MonitorBridge {
        @JavascriptInterface
        public void onJsStart(int mark) {
            BlankPageMonitor.getInstance().onJsStartNode(mark);
        }

        @JavascriptInterface
        public void onContentLoaded(int mark) {
            BlankPageMonitor.getInstance().onContentLoadFinishNode(mark);
        }
    }
}
