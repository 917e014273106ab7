package app.util.log;

/**
 * Where the framework's log events go.
 */
public interface EventLogger {
    void logEvent(String tag, String msg);

    void logError(String tag, String msg);

    void logWarning(String tag, String msg);

    void logDebug(String tag, String msg);
}
