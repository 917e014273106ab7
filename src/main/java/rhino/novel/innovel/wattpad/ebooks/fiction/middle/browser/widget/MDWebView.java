/*
 * Web view subclass that lazily creates one chrome client and one web view client, and passes
 * listener and file-chooser settings through to that chrome client. On API 27 and above, the
 * attribute constructor also registers two origins with WebView.setSafeBrowsingWhitelist. The
 * chrome client exists only after getWebChromeClient has been called, so
 * setWebChromeClientListener and setWebViewOpenFileChooser do nothing before that.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvarel.qu.open.QAppWebView;
import com.norvarel.qu.open.web.base.BaseWebChromeClientWrapper;
import com.norvarel.qu.open.web.base.BaseWebViewClientWrapper;
import com.norvarel.qu.open.web.qruntime.interfaces.IWebChromeClientListener;

import java.util.ArrayList;
import java.util.List;

import web.view.client.FileChooserChromeClient;
import web.view.client.FileChooserHandler;
import web.view.client.TrustingWebViewClient;

public class MDWebView extends QAppWebView {
    public TrustingWebViewClient webViewClient;
    public FileChooserChromeClient chromeClient;



    /**
     * Unlike the attribute constructor, this one skips the allowlist registration.
     */
    public MDWebView(Context context) {
        super(context);
    }

    public MDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= 27) {
            List<String> list = new ArrayList<>();
            list.add("https://assets.example");
            list.add("https://mobile.example");
            // Any Throwable from the call is swallowed, so construction continues.
            try {
                WebView.setSafeBrowsingWhitelist(list, null);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);

    }

    @Override
    public void setWebChromeClientListener(IWebChromeClientListener webChromeClientListener) {
        if(chromeClient!=null){
            chromeClient.setWebChromeClientListener(webChromeClientListener);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        super.setWebViewClient(webViewClient);
    }

    @Override
    public BaseWebChromeClientWrapper getWebChromeClient() {
        // Built on the first call from the base class's webViewManager and reused after that.
        if(chromeClient==null){
            chromeClient = new FileChooserChromeClient(this.webViewManager);
        }
        return chromeClient;
    }

    @Override
    public BaseWebViewClientWrapper getWebViewClient() {
        // Built on the first call and returned on every later call.
        if (webViewClient == null) {
            webViewClient = new TrustingWebViewClient();
        }
        return webViewClient;
    }

    public void setWebViewOpenFileChooser(FileChooserHandler fileChooserHandler) {
        if (chromeClient != null) {
            chromeClient.setFileChooserHandler(fileChooserHandler);
        }
    }

}
