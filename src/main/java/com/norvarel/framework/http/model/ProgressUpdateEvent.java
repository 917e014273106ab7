package com.norvarel.framework.http.model;

import org.greenrobot.eventbus.EventBus;

/**
 * Progress of one upload or download: bytes done, total bytes (-1 when unknown), percent, and
 * whether the transfer finished. post() sends it on the default EventBus.
 */
public class ProgressUpdateEvent {
    public long bytes;
    public long total;
    public int progress;
    public boolean done;

    public ProgressUpdateEvent(long bytes, long total, boolean done) {
        this.bytes = bytes;
        this.total = total;
        this.done = done;
        if (total > 0) {
            this.progress = (int) (bytes * 100 / total);
        }
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
