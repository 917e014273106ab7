/*
 * A Chrome client for a web view that shows JavaScript alerts as toasts. It passes file-chooser
 * requests to an optional FileChooserHandler. Without a handler, the Uri[] request goes to the
 * superclass and the single-Uri request is answered with null.
 */
package web.view.client;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norvarel.qu.open.web.base.BaseWebViewManager;
import com.norvarel.qu.open.web.qruntime.wrapper.WebChromeClientWrapper;

import app.util2.ToastUtils;

public class FileChooserChromeClient extends WebChromeClientWrapper {
    /**
     * May be null and can be replaced at any time; each chooser request reads its current value.
     */
    public FileChooserHandler handler;

    public FileChooserChromeClient(BaseWebViewManager manager) {
        super(manager);
    }

    public void setFileChooserHandler(FileChooserHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        ToastUtils.showToast(view.getContext(), message);
        // confirm lets the page's alert() return. Returning true tells the WebView the alert was
        // handled, so it shows no dialog of its own.
        result.confirm();
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        if (handler != null) {
            return handler.showFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        if (handler != null) {
            handler.openChooser(uploadFile, acceptType, capture);
            return;
        }
        // Answering null closes the pending upload request instead of leaving the page waiting for
        // a file.
        uploadFile.onReceiveValue(null);
    }
}
