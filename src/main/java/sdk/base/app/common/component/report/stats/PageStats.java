package sdk.base.app.common.component.report.stats;

import android.os.SystemClock;

/**
 * Visible time of a page: resume starts a span, pause adds it to the total.
 */
public class PageStats {
    public long visibleMillis;
    public long resumedAt = -1;

    public void resume() {
        if (resumedAt < 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (resumedAt >= 0) {
            visibleMillis += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = -1;
        }
    }
}
