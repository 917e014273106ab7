/*
 * Measures time spent in the foreground. ON_START records a monotonic start time, and ON_STOP
 * converts the elapsed time to whole seconds and reports it under event name 1000 with the key
 * uTime.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.report.component;

import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.component.ComponentLocator;

import java.util.HashMap;

import novel.rhino.service.report.ReportService;

public class ApplicationObserver implements LifecycleObserver {

    public long startTime = 0;//开始时间

    // 记录app时长
    public final void reportDuration() {

        // Zero means ON_START has not been seen yet, so there is no interval to measure.
        if (startTime == 0) {
            return;
        }

        long end = SystemClock.elapsedRealtime();
        // Integer division truncates: a start at 10000 ms and a stop at 15700 ms give 5, which is
        // sent as the string 5. Stays under 1000 ms give 0 and are dropped below.
        int spaceInSeconds = (int) ((end - startTime) / 1000);

        if (spaceInSeconds == 0) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("uTime", String.valueOf(spaceInSeconds));

        ComponentLocator.getInstance().getComponent(ReportService.class).reportData("1000", params);

        String log = "app时长：" + spaceInSeconds;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        reportDuration();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        startTime = SystemClock.elapsedRealtime();
    }
}
