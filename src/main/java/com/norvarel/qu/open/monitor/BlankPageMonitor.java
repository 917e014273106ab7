/*
 * Detects web pages that stay blank after loading and sends success counts or blank reports
 * through BlankPageReporter. Per-view state lives in DurationDepot as a LoadDuration keyed by the
 * view's hashCode. onWebViewCreateNode stores the creation time. onUrlRequest starts a new load:
 * it cancels the previous load's timers and arms a timeout. The bridge callbacks onJsStartNode and
 * onContentLoadFinishNode stamp page milestones, and the latter counts a success. Under the
 * capture strategy the view is instead snapshotted every poll gap until it shows enough colors; if
 * the timeout fires first, a performance-timing query runs and a blank event is reported. init
 * must run before the other calls, since watchConfig is read throughout.
 */
package com.norvarel.qu.open.monitor;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.norvarel.qu.open.monitor.TimePiece.TimeoutToken;

import app.service.ServiceManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;

/**
 * Webview 白屏检测
 */
public class BlankPageMonitor {
    public static final String TAG = "BlankPageMonitor";
    public static final String BRIDGE_OBJECT_NAME = "qapp_monitor";

    public static final int WEBVIEW_TYPE_NATIVE = 1;
    public static final int STRATEGY_BRIDGE = 1;//基于 bridge 检测
    public static final int STRATEGY_CAPTURE = 2;//基于 截图 检测

    /**
     * Limit in milliseconds for the performance-timing query; once it passes, the blank report
     * goes out without timing data.
     */
    public static final int PERFORMANCE_TIMEOUT = 3000;//performance 查询的超时时间 3s

    public int blankStrategy = STRATEGY_BRIDGE;//使用的检测策略 --{@link BlankStrategy}
    public boolean enable;//是否打开白屏检测
    public Context context;
    public IBlankWatchConfig watchConfig;

    /**
     * Shared instance; init on it must run before pages are monitored.
     */
    public static final BlankPageMonitor ins = new BlankPageMonitor();

    public static BlankPageMonitor getInstance() {
        return ins;
    }

    /**
     * Resolves IBlankWatchConfig from ServiceManager and falls back to IBlankWatchConfig.DEFAULT
     * when the lookup throws or returns null. Each call registers one more lifecycle callback
     * through BlankPageReporter.config.
     */
    public void init(Application context) {//为了监控 Activity 生命周期, 用了 Application#registerActivityLifecycleCallbacks, 所以强制使用 application
        if (context == null) {
            throw new IllegalArgumentException("BlankPageMonitor init parameter context shouldn't be null!");
        }
        this.context = context;

        watchConfig = null;
        try {
            watchConfig = ServiceManager.get(IBlankWatchConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (watchConfig == null) {
            watchConfig = IBlankWatchConfig.DEFAULT;
        }
        BlankPageReporter.config(context);

        // Strategy and enable flag are read once here; config changes take effect only when init
        // runs again.
        blankStrategy = watchConfig.blankStrategy();
        enable = watchConfig.enable();
    }

    public boolean isEnable() {
        return enable;
    }

    public void injectMonitorJavascriptInterface(WebView webView) {
        PerformanceTimingHelper.injectPerformanceTimingJS(webView);
    }

    public void onUrlRequest(WebView webView, String url) {
        LogUtil.d(TAG, "onUrlRequest() called with: webView = [" + webView + "], url = [" + url + "]");
        // Only URLs starting with "http" (which also covers "https") are monitored; other schemes
        // are ignored. A null url throws NullPointerException here.
        if (url.startsWith("https") || url.startsWith("http")) {
            onWebPageLoadUrl(webView, url);
        }

    }

    /**
     * 清理临时数据
     */
    public void onViewDestroy(View webView) {
        // Every callback for one view must use this same hashCode key to find its entry.
        int mark = webView.hashCode();
        final LoadDuration duration = DurationDepot.get(mark);
        // Cancelling runs even when there is no entry, because cancelObsoleteTiming ignores null.
        cancelObsoleteTiming(duration);
        if (duration != null) {
            DurationDepot.remove(mark);
        }
    }

    public void onJsStartNode(int mark) {
        LogUtil.d(TAG, "onJsStartNode() called with: view = [" + mark + "]");
        // Does nothing when the view has no entry, e.g. when monitoring is disabled or a fired
        // timeout has already removed the entry.
        LoadDuration duration = DurationDepot.get(mark);
        if (duration != null) {
            duration.jsExecutingStartTs = TimePiece.getTimestamp();
        }
    }

    public synchronized void onContentLoadFinishNode(int mark) {
        LogUtil.d(TAG, "onContentLoadFinishNode() called with: view = [" + mark + "]");
        LoadDuration duration = DurationDepot.get(mark);
        // Reaching content-loaded counts as a successful load. reportLoadSuccess also cancels the
        // pending timeout, so no blank report follows for this load.
        if (duration != null) {
            duration.contentLoadedTs = TimePiece.getTimestamp();
            reportLoadSuccess(duration);//执行 success 上报
        }
    }

    public void onWebViewCreateNode(View webView, long beforeCreateTs) {
        LogUtil.d(TAG, "onWebViewCreateNode() called with: view = [" + webView + "], beforeCreateTs = [" + beforeCreateTs + "]");
        if (!isEnable()) {
            return;
        }
        // This entry only carries the creation time; onWebPageLoadUrl copies webViewCreateStartTs
        // into the next load's entry.
        LoadDuration duration = new LoadDuration();
        duration.mark = webView.hashCode();
        duration.webViewCreateStartTs = beforeCreateTs;

        DurationDepot.put(duration.mark, duration);
    }

    /**
     * 执行 native webview 的 performance 查询, 以决定白屏事件上报
     */
    public void triggerPerformanceTimingQuery(final WebView webView, final LoadDuration loadDuration) {
        LogUtil.d(TAG, "triggerPerformanceTimingQuery() called with: webView = [" + webView + "]");
        // Fallback timer: if the page gives no timing answer within PERFORMANCE_TIMEOUT, the blank
        // event is sent without performance data.
        final TimeoutToken token = TimePiece.setTimeout(PERFORMANCE_TIMEOUT, new IResultCallback<Void>() {
            @Override
            public void onResult(Void aVoid) {
                //超时情况, 无法准确判断, 直接上报白屏事件
                reportLoadBlank(loadDuration);
            }
        });
        // Posted to the view's UI-thread queue, since WebView script calls must run on that
        // thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                PerformanceTimingHelper.getPerformanceTiming(webView, new IResultCallback<String>() {
                    @Override
                    public void onResult(String s) {
                        LogUtil.d(TAG, "onResult() called with: s = [" + s + "]");
                        // A token reporting timeout means the fallback already handled this load,
                        // so the late result is dropped. Otherwise the fallback is cancelled and
                        // the blank event carries the timing string.
                        if (token.isTimeout()) {
                            return;
                        }
                        TimePiece.cancelTimeout(token);
                        loadDuration.performanceTiming = s;
                        reportLoadBlank(loadDuration);//执行 blank 上报
                    }
                });
            }
        });
    }


    private void onWebPageLoadUrl(final View webView, final String url) {
        LogUtil.d(TAG, "onWebPageLoadUrl() called with: view = [" + webView + "], url = [" + url + "]");
        if (!isEnable()) {
            return;
        }
        final int mark = webView.hashCode();

        // Previous entry for this view, if any. Its timers are cancelled and its creation time is
        // carried over to the new entry.
        final LoadDuration lastDuration = DurationDepot.get(mark);

        final int webViewType = webView instanceof WebView ? WEBVIEW_TYPE_NATIVE : 0;//非原生 WebView 记为 0, 不做检测

        if (lastDuration != null) {
            //时间片, 新的加载开始, 销毁老的加载时序
            cancelObsoleteTiming(lastDuration);
        }
        if (blankStrategy == STRATEGY_BRIDGE && webViewType != 0) {//1.bridge 检测
            final LoadDuration loadDuration = new LoadDuration();
            // mark and url are assigned before timeout() runs, because timeout() captures them at
            // scheduling time to compare against the depot later.
            loadDuration.mark = mark;
            loadDuration.url = url;
            loadDuration.urlLoadStartTs = TimePiece.getTimestamp();
            if (lastDuration != null) loadDuration.webViewCreateStartTs = lastDuration.webViewCreateStartTs;
            loadDuration.loading = true;
            loadDuration.webViewType = webViewType;
            // Bridge strategy arms only this timeout and then waits for onContentLoadFinishNode to
            // report success.
            timeout(webView, loadDuration);
            DurationDepot.put(loadDuration.mark, loadDuration);
        } else if (blankStrategy == STRATEGY_CAPTURE && webViewType != 0) {//2.capture 检测
            final LoadDuration captureDuration = new LoadDuration();
            captureDuration.resetPage();
            if (lastDuration != null) captureDuration.webViewCreateStartTs = lastDuration.webViewCreateStartTs;
            captureDuration.mark = mark;
            captureDuration.url = url;
            captureDuration.loading = true;
            captureDuration.webViewType = webViewType;
            // Poll interval is floored at 100 ms: a configured 50 becomes 100, while 500 stays
            // 500.
            final long pollGap = Math.max(watchConfig.blankCapturePollGap(), 100L);
            final TimeoutToken timeout = timeout(webView, captureDuration);
            final TimeoutToken pollToken = TimePiece.setTimeout(pollGap, new IResultCallback<Void>() {
                @Override
                public void onResult(Void value) {
                    if (timeout.isTimeout()) {//发现已经超时, 不再轮训
                        return;
                    }
                    if (isCaptureBlank(webView)) {
                        //继续轮训
                        TimeoutToken token = TimePiece.setTimeout(pollGap, this);
                        // Each rescheduled token joins the entry's list, so a new load or a view
                        // destroy cancels the whole polling chain.
                        captureDuration.timeoutTokens.add(token);
                    } else {
                        // Success is reported for whichever entry the depot now holds for this
                        // view, which may not be captureDuration.
                        LoadDuration loadDuration = DurationDepot.get(mark);
                        if (loadDuration != null) {
                            reportLoadSuccess(loadDuration);
                        }
                        return;
                    }
                }
            });
            captureDuration.timeoutTokens.add(pollToken);
            DurationDepot.put(captureDuration.mark, captureDuration);
        }
    }

    /**
     * The view counts as blank when its snapshot has no more distinct colors than the configured
     * limit. With a limit of 2, a one-color page is blank and a three-color page is loaded.
     */
    public boolean isCaptureBlank(View webView) {
        int color = Capture.isWhitePage(webView);
        return color <= getBlankColorCnt();
    }

    /**
     * 取消过期的时序
     */
    private void cancelObsoleteTiming(final LoadDuration lastLoadDuration) {
        if (lastLoadDuration == null) {
            return;
        }

        // Cancels every timer recorded for the load and skips null slots; the list itself stays on
        // the entry.
        List<TimeoutToken> tokens = lastLoadDuration.timeoutTokens;
        if (tokens != null) {
            for (TimeoutToken token : tokens) {
                if (token == null) continue;
                TimePiece.cancelTimeout(token);
            }
        }
    }

    private TimeoutToken timeout(final View webView, final LoadDuration scheduledDuration) {
        // The load's mark, URL and nonce are captured now so that, when the timer fires, the
        // callback can tell whether the depot still holds the same load.
        long timeout = watchConfig.blankTimeout();
        final int mark = scheduledDuration.mark;
        final String scheduledUrl = scheduledDuration.url;
        final long scheduledNonce = scheduledDuration.getNonce();

        TimeoutToken token = TimePiece.setTimeout(timeout, new IResultCallback<Void>() {
            @Override
            public synchronized void onResult(Void value) {//意味着超时, 获取不到 JSBridge 的事件触发, 按白屏处理
                String logMsg = "onResult() called with: aVoid = [" + value + "]";
                // The entry is removed whenever one is present, even when its URL differs;
                // afterwards, bridge callbacks for this view find nothing.
                LoadDuration loadDuration = DurationDepot.remove(mark);
                if (loadDuration != null && TextUtils.equals(loadDuration.url, scheduledUrl)) {
                    // A matching URL and nonce mean the pending load is the one this timer was set
                    // for. Views that are not WebViews get no report.
                    if (loadDuration.getNonce() == scheduledNonce) {
                        //到这一步, 则可以判定发生超时未回调事件, 查询 performance timing 后上报白屏
                        if (webView instanceof WebView) {
                            triggerPerformanceTimingQuery((WebView) webView, loadDuration);
                        }
                    } else {
                        String unknownMsg = "unknown status->\nscheduledDuration:" + scheduledDuration + "\nloadDuration:" + loadDuration;
                    }
                }
            }
        });
        // Kept on the entry so cancelObsoleteTiming can stop it on success, on a new load or when
        // the view is destroyed.
        scheduledDuration.timeoutTokens.add(token);
        return token;
    }

    public int getBlankColorCnt() {
        return watchConfig.blankCaptureJudgeColorCount();
    }

    public int getBlankStrategy() {
        return blankStrategy;
    }

    /**
     * 判断是否执行 success 上报
     */
    private void reportLoadSuccess(LoadDuration loadDuration) {
        LogUtil.d(TAG, "judgeNodes() called with: loadDuration = [" + loadDuration + "]");
        // Timers are cancelled first so the timeout cannot later report this load as blank.
        cancelObsoleteTiming(loadDuration);

        int viewType = loadDuration.webViewType;
        // The count URL is read before resetPage is called on the entry.
        String countUrl = getCountUrl(loadDuration);
        loadDuration.resetPage();
        // Loads outside the watched prefixes are not counted. Counts are kept in KVStorage per
        // view type and prefix, and BlankPageReportLCOccasion sends them later.
        if (!TextUtils.isEmpty(countUrl)) {
            KVStorage.addSuccessLoadCount(viewType, countUrl);//白屏成功上报
        }
    }


    /**
     * 执行白屏事件的上报
     */
    private void reportLoadBlank(LoadDuration loadDuration) {
        // Only URLs under a watched prefix are reported as blank.
        String countUrl = getCountUrl(loadDuration);
        if (TextUtils.isEmpty(countUrl)) {
            return;
        }

        HashMap<String, Object> extMap = new HashMap<>();

        // On the fallback-timer path the query never answered, so performanceTiming has not been
        // set from it.
        extMap.put("performance", loadDuration.performanceTiming);

        extMap.put("create", loadDuration.webViewCreateStartTs);
        extMap.put("start", loadDuration.urlLoadStartTs);
        extMap.put("head", loadDuration.jsExecutingStartTs);
        extMap.put("dom", loadDuration.contentLoadedTs);

        BlankPageReporter.reportFail(loadDuration.url, loadDuration.webViewType, getBlankStrategy(), extMap);
    }

    /**
     * Matches the trimmed URL against trimmed watched prefixes in list order and returns the first
     * hit: with entries "ab" then "a", the URL "abc" counts under "ab". A null URL, a null or
     * empty list, or no match gives "", which callers treat as unwatched.
     */
    private String getCountUrl(LoadDuration loadDuration) {
        String url = loadDuration.url;
        if (url == null) {
            return "";
        }
        List<String> wrapUrls = watchConfig.watchedUrls();
        if (wrapUrls != null && wrapUrls.size() > 0) {
            for (String wrapUrl : wrapUrls) {
                if (url.trim().startsWith(wrapUrl.trim())) {
                    return wrapUrl.trim();
                }
            }
        }
        return "";
    }

    /**
     * Source-only marker annotations with no members and no run-time effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BlankStrategy {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface WebViewType {
    }

}
