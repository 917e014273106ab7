package com.norvarel.qu.open.web.qruntime.interfaces;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Page load events, forwarded from the web view's client; shouldOverrideUrlLoading returns true
 * when the listener handled the address itself.
 */
public interface IPageLifeCycleListener {
    void pageStart(View view, String url, Bitmap favicon);

    void pageFinish(View view, String url);

    void pageError(View view, String url);

    boolean shouldOverrideUrlLoading(View view, String url);
}
