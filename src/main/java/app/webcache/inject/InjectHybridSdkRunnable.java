package app.webcache.inject;

import android.webkit.WebView;

import com.norvarel.open.webcache.report.H5LocalInjectSDK;

/**
 * Holds a platform android.webkit.WebView and, when run, passes it to
 * H5LocalInjectSDK.runScript.
 */
public final class InjectHybridSdkRunnable implements Runnable {
    public final WebView webView;

    public InjectHybridSdkRunnable(WebView webView) {
        this.webView = webView;
    }

    public static Runnable create(WebView webView) {
        return new InjectHybridSdkRunnable(webView);
    }

    @Override // java.lang.Runnable
    public void run() {
        H5LocalInjectSDK.runScript(this.webView);
    }
}
