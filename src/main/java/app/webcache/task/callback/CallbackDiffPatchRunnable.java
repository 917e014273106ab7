package app.webcache.task.callback;

import com.norvarel.open.webcache.core.callback.DownloadDiffPatchCallback;

/**
 * Defers delivery of one string to the captured DownloadDiffPatchCallback. run invokes its
 * install with that value on the executing thread.
 */
public final class CallbackDiffPatchRunnable implements Runnable {
    public final DownloadDiffPatchCallback callback;
    public final String value;

    public CallbackDiffPatchRunnable(DownloadDiffPatchCallback downloadDiffPatchCallback, String str) {
        this.callback = downloadDiffPatchCallback;
        this.value = str;
    }

    public static Runnable create(DownloadDiffPatchCallback downloadDiffPatchCallback, String str) {
        return new CallbackDiffPatchRunnable(downloadDiffPatchCallback, str);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.install(this.value);
    }
}
