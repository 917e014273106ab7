package app.http.core;

public interface CallMetrics {
    /**
     * start of req
     */
    long getStartTime();

    /**
     * end of res
     */
    long getEndTime();
}
