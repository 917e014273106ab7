/*
 * Builds blank-page analytics events and sends them through AnalyticsTracker under the
 * mid_blank_watchdog topic and the h5 page. The event name is chosen from the detection strategy.
 * reportFail sends a failure at once, with load milestones attached. reportSuccess sends
 * per-prefix success counts when the lifecycle callback registered in config flushes them.
 * reportError sends a status string.
 */
package com.norvarel.qu.open.monitor;

import android.app.Application;

import com.norvarel.platform.datatracker.TrackEvent;
import com.norvarel.qu.open.QApp;

import app.tracker.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 白屏服务数据上报, 1.基于 bridge 返回信息上报; 2.基于 screen capture 获取画面有效时间上报
 */
public class BlankPageReporter {
    public static final String TAG = "BlankPageMonitor";
    public static final String REPORT_PLATFORM = "android";

    /**
     * Public and non-final, so topic, page and event names can be changed at run time.
     */
    public static String TOPIC = "mid_blank_watchdog";//web 白屏检测话题id
    public static String PAGE = "h5";
    public static String EVENT = "blank";//加载卡死/白屏成功
    public static String EVENT_CAPTURE = "blank-pixel";//加载卡死/白屏成功--基于屏幕截图的


    public static void config(Application application) {
        // Each call registers a new callback with its own foreground counter.
        application.registerActivityLifecycleCallbacks(new BlankPageReportLCOccasion());//白屏次数检测 success 上报的调度时机

    }


    public static void reportError(String url, int viewType, int strategy, String status) {
        AnalyticsTracker.GeneralEventBuilder builder = AnalyticsTracker.newGeneralBuilder();
        HashMap<String, Object> extMap = new HashMap<>();
        extMap.put("url", setNotNull(url));//url
        extMap.put("x5", viewType);//webview 类型
        extMap.put("status", setNotNull(status));
        String event = getReportEvent(strategy);
        builder.setTopic(TOPIC);
        builder.setPage(PAGE);
        builder.setEvent(event);
        builder.setPlatform(REPORT_PLATFORM);
        builder.setExtendInfo(extMap);
        builder.send();
    }

    public static void reportFail(String url, int viewType, int strategy, Map<String, Object> stepPoints) {
        LogUtil.d(TAG, "reportFail() called with: url = [" + url + "], viewType = [" + viewType + "], strategy = [" + strategy + "], stepPoints = [" + stepPoints + "]");
        AnalyticsTracker.GeneralEventBuilder builder = AnalyticsTracker.newGeneralBuilder();
        HashMap<String, Object> extMap = new HashMap<>();
        extMap.put("url", setNotNull(url));//url
        extMap.put("x5", viewType);//webview 类型
        extMap.put("blank", 2);//状态 1成功 2失败
        extMap.put("native_id", setNotNull(QApp.getNativeId()));
        extMap.put("net", setNotNull(TrackEvent.currentNetworkType()));//网络

        // 各加载节点的时间等分析参数
        extMap.putAll(stepPoints);

        // stepPoints were merged after the fixed keys, so a stepPoints entry with the same name,
        // such as url, replaces the fixed value.
        String event = getReportEvent(strategy);
        builder.setTopic(TOPIC);
        builder.setPage(PAGE);
        builder.setEvent(event);
        builder.setPlatform(REPORT_PLATFORM);
        builder.setExtendInfo(extMap);
        builder.send();
    }


    public static void reportSuccess(String url, int viewType, int strategy, long count) {
        LogUtil.d(TAG, "reportSuccess() called with: url = [" + url + "], viewType = [" + viewType + "], strategy = [" + strategy + "], count = [" + count + "]");
        AnalyticsTracker.GeneralEventBuilder builder = AnalyticsTracker.newGeneralBuilder();
        HashMap<String, Object> extMap = new HashMap<>();
        // Unlike reportFail, the url and native id are put as given, without swapping null for "".
        extMap.put("url", url);//url
        extMap.put("x5", viewType);//webview 类型
        extMap.put("blank", 1);//状态 1成功 2失败
        extMap.put("native_id", QApp.getNativeId());
        extMap.put("count", count);//成功加载次数
        String event = getReportEvent(strategy);
        builder.setTopic(TOPIC);
        builder.setPage(PAGE);
        builder.setEvent(event);
        builder.setPlatform(REPORT_PLATFORM);
        builder.setExtendInfo(extMap);
        builder.send();
    }

    /**
     * Strategy 1 maps to "blank", 2 to "blank-pixel", and anything else to an empty event name.
     */
    public static String getReportEvent(int blankStrategy) {
        String event;
        if (blankStrategy == BlankPageMonitor.STRATEGY_BRIDGE) {
            event = EVENT;
        } else if (blankStrategy == BlankPageMonitor.STRATEGY_CAPTURE) {
            event = EVENT_CAPTURE;
        } else {
            event = "";
        }
        return event;
    }

    public static String setNotNull(String str) {
        return str == null ? "" : str;
    }

}
