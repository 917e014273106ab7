package app.webcache.task.callback;

import com.norvarel.open.webcache.core.callback.DownloadAllPatchCallback;

/**
 * Defers a two-string callback. run passes first and second, in that order, to
 * install on the captured DownloadAllPatchCallback. Swapping them changes the call.
 */
public final class CallbackAllPatchRunnable implements Runnable {
    public final DownloadAllPatchCallback callback;
    public final String first;
    public final String second;

    public CallbackAllPatchRunnable(DownloadAllPatchCallback downloadAllPatchCallback, String str, String str2) {
        this.callback = downloadAllPatchCallback;
        this.first = str;
        this.second = str2;
    }

    public static Runnable create(DownloadAllPatchCallback downloadAllPatchCallback, String str, String str2) {
        return new CallbackAllPatchRunnable(downloadAllPatchCallback, str, str2);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.install(this.first, this.second);
    }
}
