/*
 * Entry point for analytics events. A singleton owns a TrackSinkManager, and three builder types
 * collect fields, turn the non-empty ones into a HashMap and pass it to a sink picked from that
 * manager. init must run with a non-null TrackerConfig; it also initialises Tracker and records
 * debug mode. getInstance, which every send goes through, calls init with the static provider when
 * no instance exists yet. Page and general events are checked against the static patterns first,
 * and a failure is reported through ErrorReports and the event is dropped, with no exception
 * thrown.
 */
package app.tracker;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;

import tracker.report.DefaultTrackPolicy;
import tracker.report.TrackSinkManager;
import app.trace.ids.ErrorReports;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class AnalyticsTracker {
    /**
     * Tag given to ErrorReports by the builders' isInvalid checks.
     */
    public static final String TAG = "a";
    /**
     * Set only by init; getInstance creates it on first use.
     */
    public static AnalyticsTracker instance;
    /**
     * The whole page string must consist of ASCII letters, digits, underscore, slash or dot,
     * because callers use matches(): "home/detail" passes, "home page" fails on the space.
     */
    public static Pattern pagePattern = Pattern.compile("[a-zA-Z0-9_/.]+");
    public static VersionPolicy dataHandler = null;
    public static boolean debugMode;
    /**
     * Same character set as pagePattern minus the slash, so "list/item" fails as an element.
     */
    public static Pattern elementPattern = Pattern.compile("[a-zA-Z0-9_.]+");
    public static boolean enabled;
    /**
     * Same set as elementPattern; "tap/1" fails as an event name.
     */
    public static Pattern eventPattern = Pattern.compile("[a-zA-Z0-9_.]+");
    /**
     * volatile so that isReady, read outside the lock, sees the write made at the end of init.
     */
    public static volatile boolean initialized;
    /**
     * When set, the stores create their tables on the thread pool instead of the caller's thread.
     */
    public static boolean async;
    /**
     * init never assigns this field. If it is still null when getInstance needs to create the
     * instance, init throws IllegalArgumentException.
     */
    public static TrackerConfig provider;
    public TrackSinkManager dispatcher;

    /**
     * Uses the config's session when there is one, otherwise a DefaultTrackPolicy, so the manager
     * never gets a null session.
     */
    public AnalyticsTracker(Context context, TrackerConfig trackerConfig) {
        this.dispatcher = null;
        ReportSession reportSession = null;
        if (trackerConfig != null) {
            reportSession = trackerConfig.getSession();
        }
        if (reportSession == null) {
            reportSession = new DefaultTrackPolicy();
        }
        this.dispatcher = new TrackSinkManager(context, reportSession);
    }

    public static TrackSinkManager getDispatcher(AnalyticsTracker tracker) {
        return tracker.dispatcher;
    }

    public static String getTag() {
        return TAG;
    }

    public static Pattern getPagePattern() {
        return pagePattern;
    }

    public static Pattern getElementPattern() {
        return elementPattern;
    }

    public static Pattern getEventPattern() {
        return eventPattern;
    }

    /**
     * When no instance exists it initialises with the application from App and the provider field
     * instead of returning null.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            init(App.getApplication(), getProvider());
        }
        return instance;
    }

    public static VersionPolicy getDataHandler() {
        return dataHandler;
    }

    public static TrackerConfig getProvider() {
        return provider;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isAsync() {
        return async;
    }

    /**
     * Both conditions must hold: init sets instance before initialized, so initialized alone would
     * not prove that the instance exists.
     */
    public static boolean isReady() {
        return initialized && instance != null;
    }

    public static MetricEventBuilder newMetricBuilder() {
        return new MetricEventBuilder();
    }

    public static PageEventBuilder newPageBuilder() {
        return new PageEventBuilder();
    }

    public static GeneralEventBuilder newGeneralBuilder() {
        return new GeneralEventBuilder();
    }

    /**
     * The method lock and the inner block use the same class monitor. Java locks are reentrant, so
     * the inner block adds no extra waiting. Once the tracker is ready, later calls do nothing,
     * even with a different config.
     */
    public static synchronized void init(Context context, TrackerConfig trackerConfig) {
        synchronized (AnalyticsTracker.class) {
            if (!isReady()) {
                if (trackerConfig != null) {
                    boolean debug = false;
                    if (trackerConfig != null) {
                        debug = trackerConfig.isDebugMode();
                    }
                    debugMode = debug;
                    // The static instance keeps the application context instead of the caller's
                    // context. The passed context is kept only when getApplicationContext returns
                    // null.
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext != null) {
                        context = applicationContext;
                    }
                    // Tracker is set up before the instance is built and initialized is set last,
                    // so isReady turns true only after both have succeeded.
                    Tracker.init(context, trackerConfig);
                    instance = new AnalyticsTracker(context, trackerConfig);
                    initialized = true;
                } else {
                    throw new IllegalArgumentException("DataTracker provider is null.");
                }
            }
        }
    }

    /**
     * Calls onComplete on each non-null sink in the persistent, delayed and inno maps, in that
     * order. A null map or a null entry is skipped.
     */
    public void flush() {
        if (this.dispatcher != null) {
            HashMap<String, EventCallback> persistentSinkMap = this.dispatcher.getPersistentSinkMap();
            if (persistentSinkMap != null) {
                for (EventCallback eventCallback : persistentSinkMap.values()) {
                    if (eventCallback != null) {
                        eventCallback.onComplete();
                    }
                }
            }
            HashMap<String, EventCallback> delayedSinkMap = this.dispatcher.getDelayedSinkMap();
            if (delayedSinkMap != null) {
                for (EventCallback eventCallback : delayedSinkMap.values()) {
                    if (eventCallback != null) {
                        eventCallback.onComplete();
                    }
                }
            }
            HashMap<String, EventCallback> innoSinkMap = this.dispatcher.getInnoSinkMap();
            if (innoSinkMap != null) {
                for (EventCallback eventCallback : innoSinkMap.values()) {
                    if (eventCallback != null) {
                        eventCallback.onComplete();
                    }
                }
            }
        }
    }

    /**
     * Sends only when the inno sink map exists and useTime is positive; 0 or -5 is dropped. The
     * builder then passes isInvalid, because setAppUseTime fills event, page and platform and
     * "view_page" matches pagePattern.
     */
    public void reportUseTime(long useTime) {
        if (this.dispatcher.getInnoSinkMap() != null && useTime > 0) {
            GeneralEventBuilder newGeneralBuilder = newGeneralBuilder();
            newGeneralBuilder.setAppUseTime(useTime);
            newGeneralBuilder.send();
        }
    }

    public static void setDataHandler(VersionPolicy versionPolicy) {
        dataHandler = versionPolicy;
    }

    /**
     * Metric events are never validated. listener and app have no setters and are set through
     * their public fields.
     */
    public static class MetricEventBuilder {
        public String action;
        /**
         * -1 means unset; toMap writes cmd only when it is above 0.
         */
        public int cmd = -1;
        public Map<String, Object> extra;
        public String metric;
        public ReportSession listener;
        public String app;
        public String topic;

        public MetricEventBuilder setMetric(String metric) {
            this.metric = metric;
            return this;
        }

        public MetricEventBuilder setCmd(int cmd) {
            this.cmd = cmd;
            return this;
        }

        public MetricEventBuilder setTopic(String topic) {
            this.topic = topic;
            return this;
        }

        public MetricEventBuilder setAction(String action) {
            this.action = action;
            return this;
        }


        /**
         * Goes to the delayed sink that the dispatcher picks for listener, which is null unless
         * the field was assigned. If no sink comes back, the event is dropped.
         */
        public void send() {
            EventCallback eventCallback;
            TrackSinkManager sDispatcher = getDispatcher(AnalyticsTracker.getInstance());
            if (sDispatcher != null && (eventCallback = sDispatcher.getDelayedSink(this.listener)) != null) {
                eventCallback.onEvent(toMap());
            }
        }

        /**
         * Uses the app-instant sink and ignores listener.
         */
        public void sendDefault() {
            EventCallback eventCallback;
            TrackSinkManager sDispatcher = getDispatcher(AnalyticsTracker.getInstance());
            if (sDispatcher != null && (eventCallback = sDispatcher.getAppInstantSink()) != null) {
                eventCallback.onEvent(toMap());
            }
        }

        /**
         * The raw Map is stored by reference, not copied.
         */
        public MetricEventBuilder setExtra(Map map) {
            this.extra = map;
            return this;
        }

        /**
         * extra is copied first, so a named field overwrites an extra key of the same name: extra
         * {"topic":"x"} with topic "y" yields "y". cmd 7 is stored as Integer 7; 0 and -1 are left
         * out.
         */
        public final HashMap<String, Object> toMap() {
            HashMap<String, Object> hashMap = new HashMap<>();
            if (this.extra != null && !this.extra.isEmpty()) {
                hashMap.putAll(this.extra);
            }
            if (!TextUtils.isEmpty(this.topic)) {
                hashMap.put("topic", this.topic);
            }
            if (this.cmd > 0) {
                hashMap.put("cmd", Integer.valueOf(this.cmd));
            }
            if (!TextUtils.isEmpty(this.action)) {
                hashMap.put("action", this.action);
            }
            if (!TextUtils.isEmpty(this.metric)) {
                hashMap.put("metric", this.metric);
            }
            if (!TextUtils.isEmpty(this.app)) {
                hashMap.put("app", this.app);
            }
            return hashMap;
        }

    }

    /**
     * General events go to the inno delayed sink. module, refModuleId, referer, referEventId,
     * eventName, app and listener are set only through their public fields.
     */
    public static class GeneralEventBuilder {
        public String action;
        public String app;
        public String event;
        public HashMap<String, Object> extendInfo;
        public String module;
        public String page;
        public String platform;
        public ReportSession listener;
        public String refModuleId;
        public String referEventId;
        public String referer;
        public String eventName;
        public String topic;


        public GeneralEventBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        public GeneralEventBuilder setEvent(String event) {
            this.event = event;
            return this;
        }

        public GeneralEventBuilder setPage(String page) {
            this.page = page;
            return this;
        }

        public GeneralEventBuilder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public GeneralEventBuilder setTopic(String topic) {
            this.topic = topic;
            return this;
        }

        /**
         * The first call, or any call with null, replaces the map, so null clears it. Later calls
         * merge into the held map, and on a duplicate key the newer value wins. Because the first
         * map is kept by reference, later merges and setAppUseTime change the caller's map.
         */
        public GeneralEventBuilder setExtendInfo(HashMap hashMap) {
            if (this.extendInfo == null || hashMap == null) {
                this.extendInfo = hashMap;
            } else {
                this.extendInfo.putAll(hashMap);
            }
            return this;
        }

        /**
         * extend_info is nested as the map object itself, not flattened. eventName is written
         * under "nm". os_code is always present: on an Android 13 device it is 33.
         */
        public HashMap<String, Object> toMap() {
            HashMap<String, Object> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(this.topic)) {
                hashMap.put("topic", this.topic);
            }
            if (!TextUtils.isEmpty(this.event)) {
                hashMap.put("event", this.event);
            }
            if (!TextUtils.isEmpty(this.action)) {
                hashMap.put("action", this.action);
            }
            if (!TextUtils.isEmpty(this.app)) {
                hashMap.put("app", this.app);
            }
            if (this.extendInfo != null && !this.extendInfo.isEmpty()) {
                hashMap.put("extend_info", this.extendInfo);
            }
            if (!TextUtils.isEmpty(this.module)) {
                hashMap.put("module", this.module);
            }
            if (!TextUtils.isEmpty(this.refModuleId)) {
                hashMap.put("ref_module_id", this.refModuleId);
            }
            if (!TextUtils.isEmpty(this.page)) {
                hashMap.put("page", this.page);
            }
            if (!TextUtils.isEmpty(this.platform)) {
                hashMap.put("platform", this.platform);
            }
            if (!TextUtils.isEmpty(this.referer)) {
                hashMap.put("referer", this.referer);
            }
            if (!TextUtils.isEmpty(this.referEventId)) {
                hashMap.put("refer_event_id", this.referEventId);
            }
            if (!TextUtils.isEmpty(this.eventName)) {
                hashMap.put("nm", this.eventName);
            }
            hashMap.put("os_code", Integer.valueOf(Build.VERSION.SDK_INT));
            return hashMap;
        }

        /**
         * Overwrites event, page, platform and topic, and adds app_use_time to extendInfo while keeping
         * existing keys.
         */
        public GeneralEventBuilder setAppUseTime(long useTime) {
            this.event = "app_use_time";
            this.page = "view_page";
            this.platform = "android";
            this.topic = "app_use_time";
            if (this.extendInfo == null) {
                this.extendInfo = new HashMap<>();
            }
            // Stored as a Long and replaces any earlier app_use_time entry.
            this.extendInfo.put("app_use_time", Long.valueOf(useTime));
            return this;
        }


        /**
         * Validation runs before the sink is looked up, so an invalid event never reaches the
         * dispatcher.
         */
        public void send() {
            EventCallback eventCallback;
            if (isInvalid()) {
                return;
            }
            TrackSinkManager sDispatcher = getDispatcher(AnalyticsTracker.getInstance());
            if (sDispatcher != null && (eventCallback = sDispatcher.getInnoDelayedSink(this.listener)) != null) {
                eventCallback.onEvent(toMap());
            }
        }

        /**
         * Checks run in order: event, page and platform must be non-empty, then the page format
         * must match. Only the first failure is reported. For example, page "a b" with event and
         * platform set fails only on format.
         */
        public final boolean isInvalid() {
            if (TextUtils.isEmpty(this.event)) {
                ErrorReports.reportError(AnalyticsTracker.getTag(), "checkParamsInvalid, event is empty");
                return true;
            } else if (TextUtils.isEmpty(this.page)) {
                ErrorReports.reportError(AnalyticsTracker.getTag(), "checkParamsInvalid, page is empty");
                return true;
            } else if (TextUtils.isEmpty(this.platform)) {
                ErrorReports.reportError(AnalyticsTracker.getTag(), "checkParamsInvalid, platform is empty");
                return true;
            } else if (AnalyticsTracker.getPagePattern().matcher(this.page).matches()) {
                return false;
            } else {
                ErrorReports.reportError(AnalyticsTracker.getTag(), "checkParamsInvalid, page is wrong format");
                return true;
            }
        }
    }

    /**
     * Page events go to the persistent sink. referer, element, platform, module, extendPageId,
     * extendRefererId and listener are set only through their public fields.
     */
    public static class PageEventBuilder {
        public String action;
        public HashMap<String, Object> extendInfo;
        public String page;
        public String referer;
        public String element;
        public ReportSession listener;
        public String event;
        public String topic;
        public String app;
        public String platform;
        public String module;
        public String extendPageId;
        public String extendRefererId;

        public PageEventBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        public PageEventBuilder setApp(String app) {
            this.app = app;
            return this;
        }

        public PageEventBuilder setEvent(String event) {
            this.event = event;
            return this;
        }

        /**
         * Clears extendPageId, so an id assigned with a previous page does not travel with the new
         * one.
         */
        public PageEventBuilder setPage(String page) {
            this.page = page;
            this.extendPageId = null;
            return this;
        }

        public PageEventBuilder setTopic(String topic) {
            this.topic = topic;
            return this;
        }

        public PageEventBuilder setExtendInfo(HashMap hashMap) {
            if (this.extendInfo == null || hashMap == null) {
                this.extendInfo = hashMap;
            } else {
                this.extendInfo.putAll(hashMap);
            }
            return this;
        }

        /**
         * This method changes state. A non-empty extendPageId or extendRefererId is written into
         * extendInfo, which is created if missing and may be the caller's map from setExtendInfo.
         * These writes happen before extend_info is added, so both ids end up inside it. Calling
         * it again gives the same map.
         */
        public final HashMap<String, Object> toMap() {
            HashMap<String, Object> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(this.page)) {
                hashMap.put("page", this.page);
            }
            if (!TextUtils.isEmpty(this.referer)) {
                hashMap.put("referer", this.referer);
            }
            if (!TextUtils.isEmpty(this.extendPageId)) {
                if (this.extendInfo == null) {
                    this.extendInfo = new HashMap<>();
                }
                this.extendInfo.put("extend_page_id", this.extendPageId);
            }
            if (!TextUtils.isEmpty(this.extendRefererId)) {
                if (this.extendInfo == null) {
                    this.extendInfo = new HashMap<>();
                }
                this.extendInfo.put("extend_referer_id", this.extendRefererId);
            }
            if (!TextUtils.isEmpty(this.module)) {
                hashMap.put("module", this.module);
            }
            if (!TextUtils.isEmpty(this.event)) {
                hashMap.put("event", this.event);
            }
            if (!TextUtils.isEmpty(this.element)) {
                hashMap.put("element", this.element);
            }
            if (!TextUtils.isEmpty(this.action)) {
                hashMap.put("action", this.action);
            }
            if (this.extendInfo != null && !this.extendInfo.isEmpty()) {
                hashMap.put("extend_info", this.extendInfo);
            }
            if (!TextUtils.isEmpty(this.topic)) {
                hashMap.put("topic", this.topic);
            }
            if (!TextUtils.isEmpty(this.app)) {
                hashMap.put("app", this.app);
            }
            if (!TextUtils.isEmpty(this.platform)) {
                hashMap.put("platform", this.platform);
            }
            return hashMap;
        }

        /**
         * Validates first. Only when referer is empty are referer and extendRefererId filled from
         * Tracker's previous page and referrer, so an explicit referer keeps whatever
         * extendRefererId was already there.
         */
        public void send() {
            EventCallback eventCallback;
            if (!isInvalid()) {
                if (TextUtils.isEmpty(this.referer)) {
                    this.referer = Tracker.getInstance().getPreviousPage();
                    this.extendRefererId = Tracker.getInstance().getPreviousReferrer();
                }
                TrackSinkManager sDispatcher = getDispatcher(AnalyticsTracker.getInstance());
                if (sDispatcher != null && (eventCallback = sDispatcher.getPersistentSink(this.listener)) != null) {
                    eventCallback.onEvent(toMap());
                }
            }
        }

        /**
         * The page must be present and match pagePattern. At least one of event or element must be
         * present, and each one present must match its slash-free pattern. For example, page
         * "home", element "btn.ok" and no event is valid; event "tap/1" is not.
         */
        public final boolean isInvalid() {
            if (TextUtils.isEmpty(this.page)) {
                ErrorReports.reportError(AnalyticsTracker.getTag(), "checkParamsInvalid, page is empty");
                return true;
            } else if (!AnalyticsTracker.getPagePattern().matcher(this.page).matches()) {
                ErrorReports.reportError(AnalyticsTracker.getTag(), "checkParamsInvalid, page is wrong format");
                return true;
            } else if (TextUtils.isEmpty(this.event) && TextUtils.isEmpty(this.element)) {
                ErrorReports.reportError(AnalyticsTracker.getTag(), "checkParamsInvalid, event and element is empty");
                return true;
            } else if (!TextUtils.isEmpty(this.element) && !AnalyticsTracker.getElementPattern().matcher(this.element).matches()) {
                ErrorReports.reportError(AnalyticsTracker.getTag(), "checkParamsInvalid, element is wrong format");
                return true;
            } else if (TextUtils.isEmpty(this.event) || AnalyticsTracker.getEventPattern().matcher(this.event).matches()) {
                return false;
            } else {
                ErrorReports.reportError(AnalyticsTracker.getTag(), "checkParamsInvalid, event is wrong format");
                return true;
            }
        }
    }
}
