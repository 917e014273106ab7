package app.webcache.task.callback;

import com.norvarel.open.webcache.core.callback.DownloadAllPatchCallback;

/**
 * Defers a two-string callback. run passes version and path, in that order, to
 * install on the captured DownloadAllPatchCallback. Swapping them changes the call.
 */
public final class CallbackAllPatchRunnable implements Runnable {
    public final DownloadAllPatchCallback callback;
    public final String version;
    public final String path;

    public CallbackAllPatchRunnable(DownloadAllPatchCallback downloadAllPatchCallback, String version, String path) {
        this.callback = downloadAllPatchCallback;
        this.version = version;
        this.path = path;
    }

    public static Runnable create(DownloadAllPatchCallback downloadAllPatchCallback, String version, String path) {
        return new CallbackAllPatchRunnable(downloadAllPatchCallback, version, path);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.install(this.version, this.path);
    }
}
