package com.norvarel.qu.open.monitor;

import com.norvarel.qu.open.monitor.TimePiece.TimeoutToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Timing of one page load in one web view (mark is the view's hash code) and the timers pending
 * for it. Each load, and each reset, gets a new nonce.
 */
public class LoadDuration {
    public static final AtomicLong NONCES = new AtomicLong();

    public int mark;
    public String url;
    public boolean loading;
    public int webViewType;
    public long webViewCreateStartTs;
    public long urlLoadStartTs;
    public long jsExecutingStartTs;
    public long contentLoadedTs;
    public String performanceTiming;
    public final List<TimeoutToken> timeoutTokens = new ArrayList<>();
    public long nonce = NONCES.incrementAndGet();

    public long getNonce() {
        return nonce;
    }

    /**
     * Forgets the page: a timer scheduled for it no longer matches.
     */
    public void resetPage() {
        nonce = NONCES.incrementAndGet();
        url = null;
        loading = false;
        urlLoadStartTs = 0;
        jsExecutingStartTs = 0;
        contentLoadedTs = 0;
        performanceTiming = null;
    }
}
