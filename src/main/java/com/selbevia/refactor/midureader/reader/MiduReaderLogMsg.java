package com.selbevia.refactor.midureader.reader;

/**
 * Log entry that stores only its timestamp, so toString prints just that number.
 */
public class MiduReaderLogMsg {
    public long timestamp;

    public MiduReaderLogMsg(long timeStamp, Level level, String message) {
        timestamp = timeStamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public enum Level {
        LV_DEBUG,
        LV_Info,
        LV_ERROR,
        LV_FATAL;
    }

    @Override
    public String toString() {
        return "" + timestamp;
    }
}
