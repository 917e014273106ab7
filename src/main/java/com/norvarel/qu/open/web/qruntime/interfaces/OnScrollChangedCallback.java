package com.norvarel.qu.open.web.qruntime.interfaces;

/**
 * Told the web view's scroll position each time it scrolls.
 */
public interface OnScrollChangedCallback {
    void onScroll(int l, int t);
}
