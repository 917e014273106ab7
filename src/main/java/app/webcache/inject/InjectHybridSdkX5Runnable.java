package app.webcache.inject;

import com.norvarel.open.webcache.report.H5LocalInjectSDK;
import com.tencent.smtt.sdk.WebView;

/**
 * Same shape as InjectHybridSdkRunnable, but holds the smtt WebView type and calls
 * runScriptX5.
 */
public final class InjectHybridSdkX5Runnable implements Runnable {
    public final WebView webView;

    public InjectHybridSdkX5Runnable(WebView webView) {
        this.webView = webView;
    }

    public static Runnable create(WebView webView) {
        return new InjectHybridSdkX5Runnable(webView);
    }

    @Override // java.lang.Runnable
    public void run() {
        H5LocalInjectSDK.runScriptX5(this.webView);
    }
}
