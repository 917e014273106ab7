/*
 * Keeps reports that failed to send and retries them on a dedicated report_thread.
 * saveFailedReports keeps only events whose eventId has an entry in eventIdMap, swaps in the
 * mapped id and stores each one as JSON under its event name. Any message on handler runs
 * flushReports, which drops items older than 15 days, groups the rest by name into batches of at
 * most ten, posts the batches one after another and deletes each batch once its post succeeds. The
 * flushing flag keeps a second flush from starting while one is running.
 */
package app.report.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbevia.midunovel.common.utils.RxJavaUtils;

import app.net.error.ApiObserver;
import app.report.model.ReportItem;
import app.report.model.ReportPayload;
import app.report.network.ReportHttpClient;
import app.novel.reader.ebook.fiction.common.middle.report.db.manager.ReportDataManager;
import app.util.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

public class ReportQueue {
    //xx-failed-event mappings
    public static final Map<String, String> eventIdMap = new ConcurrentHashMap<>();
    public static Gson gson = new Gson();
    /**
     * Holds true from the start of a flush until the flush finds nothing to send or the batch
     * stream completes.
     */
    public static AtomicBoolean flushing = new AtomicBoolean(false);


    public static AtomicBoolean getFlushing() {
        return flushing;
    }

    public static final HandlerThread reportThread = new HandlerThread("report_thread");
    /**
     * Any message sent here flushes the stored reports on report_thread.
     */
    public static Handler handler;

    static {
        // The thread must be running before newHandler is called, because getLooper returns null
        // for a thread that has not started.
        reportThread.start();
        eventIdMap.put("43", "615");
        eventIdMap.put("202", "616");
        eventIdMap.put("612", "617");

        handler = newHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg == null) {
                    return false;
                }
                try {
                    flushReports();
                } catch (Throwable t) {
                    //ignored ...
                }
                return false;
            }
        });
    }

    public static void flushReports() {
        if (getFlushing().get()) {
            return;
        }
        getFlushing().set(true);
        // 15 * 24 * 3600 gives 1,296,000 as an int, and * 1000L then widens it to long:
        // 1,296,000,000 ms, which is 15 days before now.
        long before = System.currentTimeMillis() - 15 * 24 * 3600 * 1000L;
        ReportDataManager.deleteReportsBefore(before);
        List<ReportItem> items = ReportDataManager.loadAllReports();
        if (items == null || items.isEmpty()) {
            getFlushing().set(false);
            return;
        }
        List<ReportPayload> payloads = new ArrayList();
        groupEvents(payloads, items);
        if (payloads.isEmpty()) {
            getFlushing().set(false);
            return;
        }
        // concatMap waits for each batch post before it starts the next one. sendBatch turns every
        // failure into an empty stream, so one failed batch does not stop the rest, and its items
        // stay stored for the next flush.
        Observable.fromIterable(payloads)
                .concatMap(payload -> sendBatch(payload))
                .subscribeOn(RxJavaUtils.getReporterScheduler())
                .buffer(payloads.size())
                .subscribe(new ApiObserver<Object>(null) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The flag is cleared only here and on the early returns above, so a new
                        // flush can start once every batch has been tried.
                        getFlushing().set(false);
                        Logger.log("-----report-----", "--onComplete--");
                    }

                    @Override
                    public boolean onFail(Throwable e) {
                        Logger.log("-----report-----", "--onFail--");
                        return true;
                    }

                    @Override
                    public void onSuccess(Object data) {
                        Logger.log("-----report-----", "--onSuccess--");
                    }
                });
    }

    public static Handler newHandler(Handler.Callback callback) {
        return new Handler(reportThread.getLooper(), callback);
    }


    /**
     * Maps failed reports to their failure event ids and stores them for a later retry.
     */
    public static void saveFailedReports(final String eventName, final List<Map<String, Object>> eventDataList) {
        // Events without a failure id are dropped: with eventIds 43 and 99, only the first is
        // stored, and it is stored as 615.
        if (eventDataList == null || eventDataList.isEmpty()) {
            return;
        }
        List<ReportItem> rawItems = new ArrayList<>();
        for (Map<String, Object> eventData : eventDataList) {
            ReportItem failedEvent = toFailedEvent(eventName, eventData);
            if (failedEvent != null) {
                rawItems.add(failedEvent);
            }
        }
        if (rawItems.isEmpty()) {
            return;
        }
        Logger.log("-----report-----", "--saveFailedReportDataList--" + rawItems.size());
        ReportDataManager.saveReports(rawItems);
    }

    /**
     * For example, 23 items named A and 4 named B give A(10) and A(10) first, then the leftovers
     * A(3) and B(4) in HashMap order. A full batch is added at once and removed from the map, so
     * the next item with that name starts a fresh batch.
     */
    public static void groupEvents(List<ReportPayload> payloads, List<ReportItem> items) {
        Map<String, ReportPayload> map = new HashMap<>();
        for (ReportItem item : items) {
            if (item == null) {
                continue;
            }
            ReportPayload payload = map.get(item.getEventName());
            if (payload == null) {
                payload = new ReportPayload();
                map.put(item.getEventName(), payload);
            }
            addToBatch(payload, item);
            if (payload.getEvents().size() >= 10) {
                payloads.add(payload);
                map.remove(item.getEventName());
            }
        }
        if (!map.isEmpty()) {
            for (String key : map.keySet()) {
                ReportPayload payload = map.get(key);
                payloads.add(payload);
            }
        }
    }

    public static Observable<ResponseBody> sendBatch(final ReportPayload payload) {
        // An empty payload can arrive here when every one of its items had an empty eventValue,
        // and it is skipped without a request. The identifier, taken from the event name, serves
        // as the address of the post.
        if (payload == null || payload.getEvents().isEmpty() || TextUtils.isEmpty(payload.getIdentifier())) {
            return Observable.empty();
        }
        return ReportHttpClient.getReportApi()
                .reportDataList(payload.getIdentifier(), payload.getEvents())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        ReportDataManager.deleteReports(payload.getItems());
                    }
                })
                .onErrorResumeNext(Observable.empty());//ignore ...
    }

    public static void addToBatch(ReportPayload payload, ReportItem item) {
        // Items with no stored JSON stay out of getItems, so sendBatch never deletes them.
        if (item == null || TextUtils.isEmpty(item.getEventValue())) {
            return;
        }
        payload.getEvents().add(parseJson(item.getEventValue()));
        payload.getItems().add(item);
        // The first item sets the identifier, and groupEvents puts only items with the same event
        // name into one payload.
        if (TextUtils.isEmpty(payload.getIdentifier())) {
            payload.setIdentifier(item.getEventName());
        }
    }


    public static Map<String, Object> parseJson(String value) {
        Map<String, Object> result = gson.fromJson(value, new TypeToken<Map<String, Object>>() {
        }.getType());
        return result;
    }

    public static ReportItem toFailedEvent(final String eventName, Map<String, Object> eventData) {
        if (eventData == null) {
            return null;
        }
        String origEvent = (String) eventData.get("eventId");
        String failedEvent = eventIdMap.get(origEvent);
        if (TextUtils.isEmpty(failedEvent)) {
            return null;
        }
        // The caller's map is changed in place, so afterwards its eventId holds the failure id,
        // for example "615" where it held "43".
        eventData.put("eventId", failedEvent);

        String eventValue = gson.toJson(eventData);

        ReportItem item = new ReportItem();
        item.setEventValue(eventValue);
        item.setEventName(eventName);
        return item;
    }

}
