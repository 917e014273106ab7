package app.webcache.inject;

import android.webkit.WebView;

import com.norvarel.open.webcache.report.H5LocalInjectSDK;

/**
 * Defers H5LocalInjectSDK.readScriptAndRun for a platform WebView. The view reference is held until
 * run.
 */
public final class InjectGetRunnable implements Runnable {
    public final WebView webView;

    public InjectGetRunnable(WebView webView) {
        this.webView = webView;
    }

    public static Runnable create(WebView webView) {
        return new InjectGetRunnable(webView);
    }

    @Override // java.lang.Runnable
    public void run() {
        H5LocalInjectSDK.readScriptAndRun(this.webView);
    }
}
