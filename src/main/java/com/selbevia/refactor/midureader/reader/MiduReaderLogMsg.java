/*
 * Holds a log message and a long timestamp in public fields with matching getters, and nests a
 * four-value Level enum running from LV_DEBUG to LV_FATAL.
 */
package com.selbevia.refactor.midureader.reader;

/**
 * Log entry with its code, stored as the timestamp, and its message.
 */
public class MiduReaderLogMsg {
    public long timestamp;
    public String message;

    public MiduReaderLogMsg(long timeStamp, Level level, String message) {
        timestamp = timeStamp;
        this.message = message;
    }

    public String getMessage() {
        return message;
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
        // Yields only the timestamp as decimal text, e.g. 1500 becomes "1500", and leaves the
        // message out.
        return "" + timestamp;
    }
}
