package app.webcache.inject;

import com.norvarel.open.webcache.report.H5LocalInjectSDK;
import com.tencent.smtt.sdk.WebView;

/**
 * Variant of InjectGetRunnable for the smtt WebView type. run forwards the view to
 * H5LocalInjectSDK.readScriptAndRunX5.
 */
public final class InjectGetX5Runnable implements Runnable {
    public final WebView webView;

    public InjectGetX5Runnable(WebView webView) {
        this.webView = webView;
    }

    public static Runnable create(WebView webView) {
        return new InjectGetX5Runnable(webView);
    }

    @Override // java.lang.Runnable
    public void run() {
        H5LocalInjectSDK.readScriptAndRunX5(this.webView);
    }
}
