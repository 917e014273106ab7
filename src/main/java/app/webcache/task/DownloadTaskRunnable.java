package app.webcache.task;

import com.norvarel.open.webcache.core.H5CacheDownloader;
import com.norvarel.open.webcache.model.OfflineResponseItem;

import java.io.File;

/**
 * Captures the file and item so the download step can be queued on an executor. run hands both to
 * H5CacheDownloader.downloadAndInstall.
 */
public final class DownloadTaskRunnable implements Runnable {
    public final File file;
    public final OfflineResponseItem item;

    public DownloadTaskRunnable(File file, OfflineResponseItem offlineResponseItem) {
        this.file = file;
        this.item = offlineResponseItem;
    }

    public static Runnable create(File file, OfflineResponseItem offlineResponseItem) {
        return new DownloadTaskRunnable(file, offlineResponseItem);
    }

    @Override // java.lang.Runnable
    public void run() {
        H5CacheDownloader.downloadAndInstall(this.file, this.item);
    }
}
