package com.norvarel.qu.open.web.qruntime.interfaces;

/**
 * Loading progress and title of the page, forwarded from the web view's chrome client.
 */
public interface IWebChromeClientListener {
    void onProgressChanged(int newProgress);

    void onTitleChanged(String title);
}
