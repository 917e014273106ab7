/*
 * Measures reading time and reports it. Wall-clock gaps between ticks are summed into
 * pendingSeconds, with each gap capped at maxIntervalSeconds. Ticks come from chapter and book
 * page events and from onPause. A 60-second heartbeat counts events and flushes reports, which
 * pass their gate only on every fifth count or while paused. A flush sends a validread_time event,
 * adds the seconds to totalReadSeconds and posts them to the API. A separate read timer feeds
 * bookread_time events to ReportService. onDetach must run first, since it sets the context,
 * starts both timers, creates the session tracker and registers as a page listener.
 */
package app.reader.presenter3;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.selbevia.midunovel.common.utils.RxJavaUtils;

import app.storage.cache.rx.IntervalTimer;
import app.storage.cache.rx.RxAdapters;
import app.storage.cache.rx.ValueListener;

import app.ad.timing.AdTimeouts;
import app.ad.track.TrackEventBuilder;

import api.ApiClient;
import app.component.ComponentLocator;
import app.net.error.ApiObserver;
import app.session.ReaderContext;
import app.util2.RequestBodies;
import flip.report.FlipPageReporter;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import novel.rhino.service.report.ReportService;

import okhttp3.RequestBody;

import reader.view.PageLifecycleHelper;
import reader.view.PageReader;
import reader.view.PageView;
import reader.view.ReaderEvents;

import reader.page.LifecycleKt;

/**
 * 统计阅读时长并上报。
 */
public class ReadingTimeTracker implements PageReader, PageView.PageListener {

    /* ================= Timers ================= */
    public IntervalTimer heartbeatTimer;
    /**
     * Its ticks become bookread_time events through the stream built in startReadTimer.
     */
    public IntervalTimer readTimer;
    /**
     * Created in onDetach; onResume and the page event hooks dereference it, so they need onDetach
     * to have run.
     */
    public FlipPageReporter sessionTracker;
    public ReaderContext readerContext;
    public List<Object> pendingEvents;
    /* ================= Time statistics ================= */
    public long totalReadSeconds;
    /**
     * Number of heartbeat ticks counted. Reports go out when it is a multiple of 5, including 0.
     */
    public int eventCount;
    /**
     * Starts at 0, so a tick before resetTimestamp sees a gap of the whole epoch time, which the
     * cap cuts down to maxIntervalSeconds.
     */
    public long lastTickTime = 0;
    public long pendingSeconds = 0;
    public long currentDelta = 0;
    // 单次累计的最大秒数
    public int maxIntervalSeconds =
            (int) (AdTimeouts.RETRY_INTERVAL_MS / 1000);
    /**
     * While true, both report methods skip the every-fifth-count gate.
     */
    public boolean paused = false;

    /* ================= Lifecycle ================= */

    @Override
    public void onDetach(ReaderContext c) {
        // The context is set before the timers start, because the read-timer mapping reads it.
        readerContext = c;
        startReadTimer();
        startHeartbeat();
        sessionTracker = new FlipPageReporter();
        readerContext.getComponent(PageView.class).addListener(this);
    }

    @Override
    public void onDestroy() {
        reportReadProgress();
        reportValidReadTime();
        clearPendingEvents();
        reportAdjustReadTime();
    }

    @Override
    public void onResume() {
        paused = false;
        // Moving the timestamp to now keeps time spent paused out of the next gap.
        resetTimestamp();
        if (readTimer != null) {
            readTimer.start();
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.start();
        }
        sessionTracker.resetTimestamp();
    }

    @Override
    public void onPause() {
        paused = true;
        // Time up to the pause is banked before the timers stop.
        recordTick();
        if (readTimer != null) {
            readTimer.stop();
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.stop();
        }
    }

    public final void clearPendingEvents() {
        if (pendingEvents != null) {
            pendingEvents.clear();
            pendingEvents = null;
        }
    }

    /* ================= Event hooks ================= */

    /**
     * PageListener
     */
    @Override
    public void onChapterChanged(String chapterName) {
        sessionTracker.recordPageUp(chapterName);
        accumulateReadTime();
    }

    @Override
    public void onBookChanged(String bookName) {
        sessionTracker.recordPageDown(bookName);
        accumulateReadTime();
    }

    /* ================= Core logic ================= */

    public final void recordTick() {
        accumulateReadTime();
    }


    public final void accumulateReadTime() {
        long currentTime = System.currentTimeMillis();
        // For example, last 10000 ms and now 12900 ms give 2 seconds. The 900 ms remainder is
        // dropped because lastTickTime moves to now.
        currentDelta = (currentTime - lastTickTime) / 1000;
        if (currentDelta > maxIntervalSeconds) {
            currentDelta = maxIntervalSeconds;
        }
        lastTickTime = currentTime;
        pendingSeconds += currentDelta;
    }

    public final void flushReports() {
        reportReadProgress();
        reportValidReadTime();
    }

    /**
     * 报告有效阅读时长
     */
    public final void reportValidReadTime() {
        // With eventCount 7 and not paused this returns, while 10 or any paused state goes on.
        // With nothing pending, nothing is sent.
        if (eventCount % 5 != 0 && !paused) return;
        if(pendingSeconds == 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if( readerContext != null ) {
            params.put("id", readerContext.getBookId());
            params.put("bookSource", readerContext.getSource());
        }
        params.put("type", "time");
        params.put("action", String.valueOf(pendingSeconds));
        ComponentLocator.getInstance().getComponent(ReportService.class)
                .reportEventLater("validread_time", params);

        // This is the only place totalReadSeconds grows.
        totalReadSeconds += pendingSeconds;

        reportReadTime(pendingSeconds);

        // Cleared only after a send, so gated-out seconds carry over to the next flush.
        pendingSeconds = 0;
    }

    public final void reportReadProgress() {
        if (eventCount % 5 != 0 && !paused) return;
        String source = "";
        if( readerContext != null ) {
            source = readerContext.getBookId();
        }
        // The book id is passed as the source argument; the entry's report flag goes along with
        // it.
        sessionTracker.reportAndReset(source, readerContext.getEntry().getReportFlag());
    }

    public void startHeartbeat() {
        heartbeatTimer = new IntervalTimer(60, TimeUnit.SECONDS);
        heartbeatTimer.subscribe(new ValueListener<Long>() {
            @Override
            public void onValue(Long tick) {
                // Ticks below 1 are skipped, so a tick of 0 neither counts nor flushes.
                if (tick < 1) {
                    return;
                }
                eventCount++;
                flushReports();
            }
        });
    }

    public final void startReadTimer() {
        readTimer = new IntervalTimer(AdTimeouts.MAX_INTERVAL_MS, TimeUnit.MILLISECONDS);
        ComponentLocator.getInstance().getComponent(ReportService.class)
                .addListener(
                        RxAdapters.toValueSource(
                                RxAdapters.toObservable(readTimer)
                                        .filter(new Predicate<Long>() {
                                            @Override
                                            public boolean test(Long tick) throws Exception {
                                                // Only ticks of at least 1000 pass, and the action
                                                // below is whole seconds; for example, 2500 becomes
                                                // "2".
                                                return tick >= 1_000;
                                            }
                                        })
                                        .map(new Function<Long, TrackEventBuilder>() {
                                            @Override
                                            public TrackEventBuilder apply(Long tick) throws Exception {
                                                final TrackEventBuilder builder = new TrackEventBuilder();
                                                builder.setEventId("bookread_time");
                                                final Map<String, Object> params = new HashMap<>();
                                                if( readerContext != null ) {
                                                    params.put("id", readerContext.getBookId());
                                                    params.put("bookSource", readerContext.getSource());
                                                }
                                                params.put("type", "time");
                                                params.put("action", String.valueOf(tick / 1000));
                                                builder.setParams(params);
                                                return builder;
                                            }
                                        })
                        ));
    }

    public final void resetTimestamp() {
        lastTickTime = System.currentTimeMillis();
    }

    public final void reportAdjustReadTime() {
        // Adjust events go out only when the entry's report flag is "1". The total is zeroed
        // either way.
        if (TextUtils.equals("1", readerContext.getEntry().getReportFlag())) {
            // For example, 16 seconds sends both events, while 15 sends only the general one.
            if (totalReadSeconds > 15) {
                AdjustEvent event = new AdjustEvent("YOUR_READ_TIME_15S_EVENT_TOKEN");
                event.addPartnerParameter("time", String.valueOf(totalReadSeconds));
                Adjust.trackEvent(event);
            }
            AdjustEvent event = new AdjustEvent("YOUR_READ_TIME_EVENT_TOKEN");
            event.addPartnerParameter("time", String.valueOf(totalReadSeconds));
            Adjust.trackEvent(event);
        }
        totalReadSeconds = 0;
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // Page events are passed on to ReaderEvents with this tracker as their source.
        ReaderEvents.notifyPageSelected(this, pageIndex);
    }

    @Override
    public void onPageChanged(int pageIndex, boolean saveCursor) {
        ReaderEvents.notifyPageChanged(this, pageIndex, saveCursor);
    }

    @Override
    public void onPageSettled(int pageIndex, boolean saveCursor) {
        ReaderEvents.notifyPageSettled(this, pageIndex, saveCursor);
    }

    public final void reportReadTime(long seconds) {
        // Zero seconds are never posted.
        if (seconds == 0) return;

        final RequestBodies.RequestBuilder builder = RequestBodies.newBuilder();
        // hash_id is sent empty when there is no context.
        builder.put("hash_id", readerContext == null ? "" : readerContext.getBookId());
        builder.put("seconds", seconds);

        RequestBody body = builder.build();
        ApiClient.getApi()
                .reportReadTime(body)
                .map(RxJavaUtils.apiResultToData())
                .compose(RxJavaUtils.ioToMainTransformer())
                .subscribe(new ApiObserver<Object>(null) {
                    @Override
                    public boolean onFail(Throwable e) {
                        return true;
                    }

                    @Override
                    public void onSuccess(Object data) {

                    }
                });
    }

    @Override
    public void onAttach(ReaderContext c) {
        LifecycleKt.initLifecycleWith(this, c);
    }

    @Override
    public void onStart() {
        // Registration with PageLifecycleHelper is tied to onStart and undone in onStop.
        PageLifecycleHelper.register(this);
    }

    @Override
    public void onStop() {
        PageLifecycleHelper.unregister(this);
    }
}
