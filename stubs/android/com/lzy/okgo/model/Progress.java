// Stand-in for OkGo (com.lzy.net:okgo), which no registry here serves: the state of one download,
// written by the download thread and read by listeners and the UI.
package com.lzy.okgo.model;

import com.lzy.okgo.request.base.Request;

public class Progress {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String fileName;
    /** folder + fileName, fixed when the download first starts. */
    public String filePath;
    /** currentSize / totalSize, 0 while the total is unknown. */
    public volatile float fraction;
    /** -1 while unknown. */
    public volatile long totalSize = -1;
    public volatile long currentSize;
    public volatile int status = NONE;
    /** Why the last attempt failed, when status is ERROR. */
    public volatile Throwable exception;
    public Request<?, ?> request;

    public Progress copy() {
        Progress copy = new Progress();
        copy.tag = tag;
        copy.url = url;
        copy.folder = folder;
        copy.fileName = fileName;
        copy.filePath = filePath;
        copy.fraction = fraction;
        copy.totalSize = totalSize;
        copy.currentSize = currentSize;
        copy.status = status;
        copy.exception = exception;
        copy.request = request;
        return copy;
    }

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", status=" + status + ", " + currentSize + "/" + totalSize
                + ", filePath=" + filePath + "}";
    }
}
