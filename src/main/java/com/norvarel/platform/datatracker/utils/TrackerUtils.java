package com.norvarel.platform.datatracker.utils;

import android.text.TextUtils;

import app.tracker.Tracker;

import java.util.HashMap;

/**
 * Upload endpoints and headers of the data-tracker sinks. All three kinds (cmd, inno, track) go
 * to the config's report url with the app version of the batch in the headers.
 */
public class TrackerUtils {
    public static final TrackerUtils instance = new TrackerUtils();

    public static TrackerUtils getInstance() {
        return instance;
    }

    /**
     * Read on each call, so a url changed at run time applies to the next upload.
     */
    public String getReportUrl() {
        return Tracker.getInstance().getConfig().getReportUrl();
    }

    /** Url of the cmd sinks. */
    public String getCmdReportUrl() {
        return getReportUrl();
    }

    /** Url of the inno sinks. */
    public String getInnoReportUrl() {
        return getReportUrl();
    }

    /** Url of the track sinks. */
    public String getTrackReportUrl() {
        return getReportUrl();
    }

    /** Headers of the cmd sinks. */
    public static HashMap<String, String> getCmdHeaders(String versionCode, String versionName) {
        return buildHeaders(versionCode, versionName);
    }

    /** Headers of the inno sinks. */
    public static HashMap<String, String> getInnoHeaders(String versionCode, String versionName) {
        return buildHeaders(versionCode, versionName);
    }

    /** Headers of the track sinks. */
    public static HashMap<String, String> getTrackHeaders(String versionCode, String versionName) {
        return buildHeaders(versionCode, versionName);
    }

    /**
     * The body is a JSON array of events. Missing versions are sent empty, since header values
     * must not be null.
     */
    public static HashMap<String, String> buildHeaders(String versionCode, String versionName) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("app-version-code", TextUtils.isEmpty(versionCode) ? "" : versionCode);
        headers.put("app-version-name", TextUtils.isEmpty(versionName) ? "" : versionName);
        return headers;
    }
}
