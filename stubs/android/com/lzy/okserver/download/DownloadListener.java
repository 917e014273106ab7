// Stand-in for OkServer (com.lzy.net:okserver), which no registry here serves: callbacks of a
// DownloadTask, all delivered on the main Looper. The tag identifies the listener for
// DownloadTask.unRegister(tag).
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

import java.io.File;

public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    /** The task was queued by start(). */
    public abstract void onStart(Progress progress);

    /** Bytes arrived, or the status changed to LOADING or PAUSE. */
    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
