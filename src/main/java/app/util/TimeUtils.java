/*
 * Formats elapsed milliseconds as a clock string, and today's date as yyyy-MM-dd in the default
 * locale and time zone.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 专门用于格式化时间
 */
public class TimeUtils {

    /**
     * Fractions of a second are dropped, and the hour part appears only when it is non-zero, while
     * minutes and seconds always take two digits. For example, 3725000 ms gives s=3725, h=1, m=2,
     * s=5, so "01:02:05", while 65000 ms gives "01:05" and a negative input gives "00:00".
     */
    public static String formatDuration(long millSec) {
        int s = (int) (millSec / 1000);
        int h = 0, m = 0;

        if (60 * 60 <= s) {
            h = s / (60 * 60);
            s -= h * 60 * 60;
        }
        if (60 <= s) {
            m = s / (60);
            s -= m * 60;
        }

        if (s < 0) s = 0;

        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            if (h < 10) {
                sb.append("0").append(h).append(":");
            } else {
                sb.append(h).append(":");
            }
        }
        if (m < 10) {
            sb.append("0").append(m).append(":");
        } else {
            sb.append(m).append(":");
        }
        if (s < 10) {
            sb.append("0").append(s);
        } else {
            sb.append(s);
        }

        return sb.toString();
    }

    public static String getCurrentDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return format.format(date);
    }

}
