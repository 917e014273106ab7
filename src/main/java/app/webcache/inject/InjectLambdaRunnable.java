package app.webcache.inject;

import android.webkit.WebView;

import com.norvarel.open.webcache.report.H5LocalInjectSDK;

/**
 * Platform WebView counterpart of InjectLambdaX5Runnable. run forwards the held view to
 * H5LocalInjectSDK.runScript.
 */
public final class InjectLambdaRunnable implements Runnable {
    public final WebView webView;

    public InjectLambdaRunnable(WebView webView) {
        this.webView = webView;
    }

    public static Runnable create(WebView webView) {
        return new InjectLambdaRunnable(webView);
    }

    @Override // java.lang.Runnable
    public void run() {
        H5LocalInjectSDK.runScript(this.webView);
    }
}
