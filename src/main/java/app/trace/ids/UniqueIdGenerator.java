/*
 * Builds an ID string and hashes it with MD5Utils.md5 into 32 lowercase hex characters. The string
 * joins, with "|", a per-process counter, two wall-clock reads, elapsed time and a random int,
 * e.g. "0|t|t|n|r". On API 17 and later the elapsed time is in nanoseconds; below that it is in
 * milliseconds. Because the method is synchronized and the counter goes up on each call, the input
 * strings differ within one process. If hashing fails, md5 returns that raw string instead.
 */
package app.trace.ids;

import android.os.Build;
import android.os.SystemClock;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import app.trace.utils.MD5Utils;

/**
 * Grante a unique id in a single jvm process.
 */
public class UniqueIdGenerator {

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
