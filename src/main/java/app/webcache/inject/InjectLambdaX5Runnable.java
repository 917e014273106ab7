package app.webcache.inject;

import com.norvarel.open.webcache.report.H5LocalInjectSDK;
import com.tencent.smtt.sdk.WebView;

/**
 * Holds an smtt WebView and forwards it to H5LocalInjectSDK.runScriptX5 when run, on whichever
 * thread executes it.
 */
public final class InjectLambdaX5Runnable implements Runnable {
    public final WebView webView;

    public InjectLambdaX5Runnable(WebView webView) {
        this.webView = webView;
    }

    public static Runnable create(WebView webView) {
        return new InjectLambdaX5Runnable(webView);
    }

    @Override // java.lang.Runnable
    public void run() {
        H5LocalInjectSDK.runScriptX5(this.webView);
    }
}
