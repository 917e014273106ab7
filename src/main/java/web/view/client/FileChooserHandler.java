/*
 * Contract that FileChooserChromeClient calls for file uploads. showFileChooser returns whether it
 * took the request; once it returns true, it must answer filePathCallback later, even with null.
 */
package web.view.client;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public abstract class FileChooserHandler {
    public abstract boolean showFileChooser(WebView webView,
                                            ValueCallback<Uri[]> filePathCallback,
                                            WebChromeClient.FileChooserParams fileChooserParams);

    public abstract void openChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);
}
