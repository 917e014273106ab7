/*
 * Collects the measurements of one network request as public fields and mirrors each one into the
 * inherited key/value store as text. The constructor records the URL and stamps the start time
 * from the wall clock. end() later turns that start time into the elapsed cost. The setters fill
 * in byte counts, Wi-Fi state and status or error codes in any order. end() and setCostTime both
 * write the cost_time key, so whichever runs last wins.
 */
package com.norvarel.platform.trace.net;

import com.norvarel.platform.trace.base.BaseInfo;

/**
 * description: 网络请求信息
 */
public class NetInfo extends BaseInfo {

    public static final String CLASS_TAG = NetInfo.class.getSimpleName();

    public long mStartTime = 0;

    public String mUrl = "";
    public long mSentBytes = 0;
    public long mReceivedBytes = 0;
    public long mCostTime = 0;
    public boolean mIsWifi = false;
    public int mStatusCode = 0;
    public int mErrorCode = 0;

    public static final String NET_URL = "url";
    public static final String NET_SENT_BYTES = "sent_bytes";
    public static final String NET_RECEIVED_BYTES = "received_bytes";
    public static final String NET_COST_TIME = "cost_time";
    public static final String NET_IS_WIFI = "is_wifi";
    public static final String NET_STATUS_CODE = "status_code";
    public static final String NET_ERROR_CODE = "error_code";

    public NetInfo(String url) {
        mUrl = url;

        put(NET_URL, mUrl);

        mStartTime = System.currentTimeMillis();
    }

    public void end() {
        // The constructor sets mStartTime from the wall clock, so this only skips when that
        // reading was zero or earlier.
        if (mStartTime <= 0) {
            return;
        }

        // Elapsed wall-clock milliseconds: started at 1000 and ended at 1250 gives 250. Calling
        // end() again recomputes from the same start.
        mCostTime = System.currentTimeMillis() - mStartTime;

        put(NET_COST_TIME, String.valueOf(mCostTime));
    }

    public void setSentBytes(long bytes) {
        this.mSentBytes = bytes;
        put(NET_SENT_BYTES, String.valueOf(bytes));
    }

    public void setReceivedBytes(long bytes) {
        this.mReceivedBytes = bytes;
        put(NET_RECEIVED_BYTES, String.valueOf(bytes));
    }

    public void setCostTime(long costTime) {
        this.mCostTime = costTime;
        put(NET_COST_TIME, String.valueOf(costTime));
    }

    public void setIsWifi(boolean isWifi) {
        this.mIsWifi = isWifi;
        // Stored as "1" for Wi-Fi and "0" otherwise, not as "true"/"false".
        put(NET_IS_WIFI, String.valueOf(isWifi ? 1 : 0));
    }

    public void setStatusCode(int code) {
        this.mStatusCode = code;
        put(NET_STATUS_CODE, String.valueOf(mStatusCode));
    }

    public void setErrorCode(int code) {
        this.mErrorCode = code;
        put(NET_ERROR_CODE, String.valueOf(mErrorCode));
    }

}
