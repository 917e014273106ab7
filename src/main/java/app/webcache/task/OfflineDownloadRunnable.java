/*
 * Queues one offline-package step. A file and an OfflineResponseItem are captured at creation, and
 * run passes both to H5CacheDownloader.OfflineTask.process on the executing thread. Nothing is
 * checked here, so null values reach process unchanged.
 */
package app.webcache.task;

import com.norvarel.open.webcache.core.H5CacheDownloader;
import com.norvarel.open.webcache.model.OfflineResponseItem;

import java.io.File;

public final class OfflineDownloadRunnable implements Runnable {
    public final File file;
    public final OfflineResponseItem item;

    public OfflineDownloadRunnable(File file, OfflineResponseItem offlineResponseItem) {
        this.file = file;
        this.item = offlineResponseItem;
    }

    public static Runnable create(File file, OfflineResponseItem offlineResponseItem) {
        return new OfflineDownloadRunnable(file, offlineResponseItem);
    }

    @Override // java.lang.Runnable
    public void run() {
        H5CacheDownloader.OfflineTask.process(this.file, this.item);
    }
}
