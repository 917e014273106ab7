package app.webcache.task;

import com.norvarel.open.webcache.core.H5CacheVersionSettings;
import com.norvarel.open.webcache.model.OfflineResponseItem;

/**
 * Carries one response item into the static H5CacheVersionSettings.startDownload call, deferred
 * until some thread runs it.
 */
public final class DelayOfflineRunnable implements Runnable {
    public final OfflineResponseItem item;

    public DelayOfflineRunnable(OfflineResponseItem offlineResponseItem) {
        this.item = offlineResponseItem;
    }

    public static Runnable create(OfflineResponseItem offlineResponseItem) {
        return new DelayOfflineRunnable(offlineResponseItem);
    }

    @Override // java.lang.Runnable
    public void run() {
        H5CacheVersionSettings.startDownload(this.item);
    }
}
