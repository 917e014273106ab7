/*
 * Both report methods only query AnalyticsTracker.isDebugMode.
 */
package app.trace.ids;

import app.tracker.AnalyticsTracker;

public class ErrorReports {
    public static void report(String methodName, String methodDescription){
        AnalyticsTracker.isDebugMode();
    }

    public static void reportError(String methodName, String throwableMessage){
        AnalyticsTracker.isDebugMode();
    }
}
