/*
 * Turns events into report payloads and posts them, with failed posts handed to ReportQueue. Each
 * event becomes a map with fixed cmd and topic values plus its eventId and params JSON, and every
 * Number value is rewritten as a string before the post on the reporter scheduler. When a list
 * post succeeds, the ReportQueue handler is asked to retry stored reports.
 */
package app.report.core;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.common.utils.RxJavaUtils;

import app.ad.track.TrackEventBuilder;
import app.config.ApiUrls;
import app.net.error.ApiSubscriber;
import app.report.network.ReportHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class EventReporter {
    public static void reportEvent(@NonNull TrackEventBuilder trackEventBuilder) {
        reportEvents(Collections.singletonList(trackEventBuilder));
    }

    public static void reportEvents(List<TrackEventBuilder> events) {
        List<Map<String, Object>> payloads = buildPayloads(events);
        sendDataList(ApiUrls.dddBaseUrl, payloads);
    }

    /**
     * Returns null rather than an empty list for null or empty input, and sendDataList treats both
     * as nothing to send. Each event gets its own HashMap, so stringifyNumbers can later change
     * its values in place.
     */
    public static List<Map<String, Object>> buildPayloads(List<TrackEventBuilder> events) {
        if (events == null || events.isEmpty()) {
            return null;
        }
        List<Map<String, Object>> payloads = new ArrayList<>();
        for (TrackEventBuilder event : events) {
            Map<String, Object> data = new HashMap<>();
            data.put("cmd", "36002");
            data.put("topic", "rhino_web_log");
            data.put("eventId", event.getEventId());
            data.put("position", event.getParamsJson());
            payloads.add(data);
        }
        return payloads;
    }

    /**
     * Posts a single map with no retry: unlike sendDataList, a failure here only reaches
     * ApiSubscriber and nothing is stored.
     */
    public static void sendData(String url, Map<String, Object> data) {
        stringifyNumbers(data);
        ReportHttpClient.getReportApi()
                .reportData(url, data)
                .subscribeOn(RxJavaUtils.getReporterScheduler())
                .subscribe(new ApiSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public static void sendDataList(final String url, final List<Map<String, Object>> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            return;
        }
        // Numbers become strings before sending, so any maps stored on failure already hold string
        // values; a numeric eventId 43 becomes "43" and can then match ReportQueue's string keys.
        for (Map<String, Object> data : payloads) {
            stringifyNumbers(data);
        }
        ReportHttpClient.getReportApi()
                .reportDataList(url, payloads)
                .subscribeOn(RxJavaUtils.getReporterScheduler())
                .subscribe(new ApiSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);
                        // The report host answers again, so reports kept from earlier failures
                        // are retried.
                        ReportQueue.handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The url is kept as the event name of each stored item, and ReportQueue
                        // later passes that same value as the address of the retried batch.
                        ReportQueue.saveFailedReports(url, payloads);
                    }
                });
    }

    // numbers are reported as strings
    public static Object stringifyNumber(Object value) {
        if (value == null) {
            return null;
        }
        // Integer, Long, Double and every other Number subclass match, so 12 becomes "12" and 1.5
        // becomes "1.5"; strings and other objects pass through unchanged.
        Class<?> valueClass = value.getClass();
        if (Number.class.isAssignableFrom(valueClass)) {
            return value.toString();
        }
        return value;
    }

    public static void stringifyNumbers(Map<String, Object> data) {
        if (data == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            entry.setValue(stringifyNumber(value));
        }
    }

}
