/*
 * Progress and result callbacks with empty default bodies; subclasses override only what they
 * need.
 */
package app.http.listener;

import app.http.result.Result;

import com.norvarel.framework.http.model.ProgressUpdateEvent;

public class ProgressListener {
    public void onStart() {
    }

    public void onProgress(ProgressUpdateEvent event) {
    }

    public void onResult(Result result) {
    }

    public void onData(Object data) {
    }

    public void onProgressPosted(ProgressUpdateEvent event) {
    }
}
