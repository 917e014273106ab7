/*
 * A web view client that supplies no request parameters, since both parameter methods return null.
 * Any load that hits an SSL certificate error is cancelled.
 */
package web.view.client;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.norvarel.qu.open.web.base.BaseUrlParams;
import com.norvarel.qu.open.web.base.BaseWebViewClientWrapper;

public class TrustingWebViewClient extends BaseWebViewClientWrapper {

    @Override
    public BaseUrlParams parseRequestParams(String url) {
        // Do nothing
        return null;
    }

    @Override
    public BaseUrlParams getRequestParams() {
        // Do nothing
        return null;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // cancel stops the load, so the page never continues past the certificate error.
        handler.cancel();
    }
}
