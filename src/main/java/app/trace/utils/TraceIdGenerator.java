/*
 * Produces 32-hex-character MD5 IDs with the same steps as UniqueIdGenerator. It keeps its own
 * counter and Random, so the two classes count independently, and both can yield the same counter
 * value. Calls are synchronized, so each one gets a distinct counter value. The elapsed-time part
 * is in nanoseconds on API 17 and later, and in milliseconds below that.
 */
package app.trace.utils;

import android.os.Build;
import android.os.SystemClock;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Grante a unique id in a single jvm process.
 */
public class TraceIdGenerator {

    public static final Random random = new Random(System.currentTimeMillis());
    public static final AtomicLong counter = new AtomicLong(0);

    public synchronized static String nextId() {

        long timeStampMillis = System.currentTimeMillis();
        long epochMillis = System.currentTimeMillis();
        long nanoSeconds;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            nanoSeconds = SystemClock.elapsedRealtimeNanos();
        } else {
            nanoSeconds = SystemClock.elapsedRealtime();
        }
        int randomInteger = random.nextInt();

        String uniqueId = counter.getAndIncrement() + "|" + timeStampMillis + "|" + epochMillis + "|" + nanoSeconds + "|" + randomInteger;
        return MD5Utils.md5(uniqueId);
    }
}
