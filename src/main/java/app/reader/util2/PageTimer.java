/*
 * A single shared timer that records named events as milliseconds since the last reset and sends
 * them together as one report event. reset clears the records and restarts the clock; recordEvent
 * and finishPageView add entries; report sends a copy tagged with the page name and then clears
 * the records, which sit in a ConcurrentHashMap.
 */
package app.reader.util2;

import android.text.TextUtils;

import app.component.ComponentLocator;
import app.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import novel.rhino.service.report.ReportService;

public class PageTimer {
    /**
     * Stays 0 until reset runs, so before that elapsed returns the whole current time in
     * milliseconds.
     */
    public long startTime;
    public Map<String, Object> records = new ConcurrentHashMap<>();

    public static PageTimer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void reset() {
        records.clear();
        startTime = System.currentTimeMillis();
    }

    public void logCost(String msg) {
        Logger.log("TAG_TIME_TEST", msg + "  cost = " + elapsed());
    }

    public void report() {
        // The report gets its own copy, so clearing records right afterwards does not empty what
        // was queued.
        final Map<String, Object> hashMap = new HashMap<>(records);
        hashMap.put("pageName", "ReaderActivity");
        ComponentLocator.getInstance().getComponent(ReportService.class).reportEventLater("978", hashMap);
        records.clear();
    }

    public void finishPageView() {
        try {
            // Any Throwable from timing or reporting is swallowed, so finishing a page view never
            // throws.
            records.put("page_view_time", elapsed());
            report();
        } catch (Throwable ignore) {
        }
    }

    public final long elapsed() {
        return System.currentTimeMillis() - startTime;
    }

    public void recordEvent(String eventName) {
        // 服务端加载结束事件只在已有记录时才记录
        if (TextUtils.equals("end_load_content_from_server", eventName)
                || TextUtils.equals("end_load_chapters_from_server", eventName)) {
            if (records.isEmpty()) {
                return;
            }
        }
        records.put(eventName, elapsed());
    }

    public static class SingletonHolder {
        public static final PageTimer INSTANCE = new PageTimer();
    }

}
