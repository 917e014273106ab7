/*
 * Mutable static timing values in milliseconds: 5000, 60000, and 5 × 60000 = 300000.
 */
package app.ad.timing;

public class AdTimeouts {
    public static long INITIAL_DELAY_MS = 5000;
    public static long RETRY_INTERVAL_MS = 60000;
    public static long MAX_INTERVAL_MS = 5 * 60000;
}
