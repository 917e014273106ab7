/*
 * Call metrics holding start and end timestamps from SystemClock.elapsedRealtime, in milliseconds
 * since boot; both stay 0 until markStart and markEnd run.
 */
package net.jalvovia.request;

import android.os.SystemClock;

import app.http.core.CallMetrics;

public class ElapsedTimer implements CallMetrics {
    public static long now() {
        return SystemClock.elapsedRealtime();
    }

    public long startTime, endTime;

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    public void markEnd() {
        endTime = now();
    }

    public void markStart() {
        startTime = now();
    }

    /**
     * Reads the clock and discards the value; startTime and endTime are untouched.
     */
    public void warmUpClockAtDequeue() {
        now();
    }

    public void warmUpClockAfterRewrite() {
        now();
    }

    public void warmUpClockBeforeExecute() {
        now();
    }
}
