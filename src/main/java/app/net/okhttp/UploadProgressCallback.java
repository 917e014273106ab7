/*
 * Relays upload progress to a ResponseHandler by posting a task through DnsFactory.post. The task
 * drops the update if the call is cancelled by the time it runs, and skips it when no handler was
 * given.
 */
package app.net.okhttp;

import app.http.core.HttpCall;
import app.http.core.ResponseHandler;
import app.http.core.util.DnsFactory;
import app.http.util.ProgressListener;

import java.io.IOException;

public class UploadProgressCallback implements ProgressListener{

    public ResponseHandler callback;
    public HttpCall call;

    public UploadProgressCallback(HttpCall c, ResponseHandler callback) {
        this.callback = callback;
        call = c;
    }
/**
 * {@inheritDoc}
 */
@Override
public void onProgress(final long written, final long total) throws IOException {
    // written and total are final copies, so each posted task reports the values from its own
    // write.
    DnsFactory.post(new Runnable() {
        @Override
        public void run() {
            if (call.isCanceled()) {
                return;
            }
            if (callback != null) {
                callback.onUploadProgress(call.request(), written, total);
            }
        }
    });

}
}
