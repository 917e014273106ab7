package app.webcache.task.callback;

import com.norvarel.open.webcache.core.callback.DownloadDiffPatchCallback;

/**
 * Defers delivery of one string to the captured DownloadDiffPatchCallback. run invokes its
 * install with that value on the executing thread.
 */
public final class CallbackDiffPatchRunnable implements Runnable {
    public final DownloadDiffPatchCallback callback;
    public final String path;

    public CallbackDiffPatchRunnable(DownloadDiffPatchCallback downloadDiffPatchCallback, String path) {
        this.callback = downloadDiffPatchCallback;
        this.path = path;
    }

    public static Runnable create(DownloadDiffPatchCallback downloadDiffPatchCallback, String path) {
        return new CallbackDiffPatchRunnable(downloadDiffPatchCallback, path);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.install(this.path);
    }
}
