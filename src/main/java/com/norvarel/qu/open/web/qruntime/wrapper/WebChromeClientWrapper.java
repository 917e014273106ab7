package com.norvarel.qu.open.web.qruntime.wrapper;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.norvarel.qu.open.web.base.BaseWebChromeClientWrapper;
import com.norvarel.qu.open.web.base.BaseWebViewManager;

/**
 * Chrome client with the file chooser hook of older web views (openFileChooser).
 */
public class WebChromeClientWrapper extends BaseWebChromeClientWrapper {

    public WebChromeClientWrapper(BaseWebViewManager manager) {
        super(manager);
    }

    /**
     * Called by older web views for an upload field; without a chooser the page gets no file.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }
}
