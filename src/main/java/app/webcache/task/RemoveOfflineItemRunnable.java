package app.webcache.task;

import com.norvarel.open.webcache.core.H5CacheVersionSettings;
import com.norvarel.open.webcache.model.OfflineItem;

/**
 * Binds a settings instance and an offline item so removal can be deferred. run calls
 * deletePackage on that same settings object with the item.
 */
public final class RemoveOfflineItemRunnable implements Runnable {
    public final H5CacheVersionSettings settings;
    public final OfflineItem item;

    public RemoveOfflineItemRunnable(H5CacheVersionSettings h5CacheVersionSettings, OfflineItem offlineItem) {
        this.settings = h5CacheVersionSettings;
        this.item = offlineItem;
    }

    public static Runnable create(H5CacheVersionSettings h5CacheVersionSettings, OfflineItem offlineItem) {
        return new RemoveOfflineItemRunnable(h5CacheVersionSettings, offlineItem);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.settings.deletePackage(this.item);
    }
}
