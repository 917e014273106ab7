/*
 * Tracks download progress in a DownloadInfo, adjusting counts for resumed downloads. It
 * optionally saves a breakpoint, then rewrites the event with the totals and a percentage.
 */
package app.http.listener;

import app.network.http.DownloadHelper;
import app.http.result.DownloadInfo;
import app.log.Logger;

import com.norvarel.framework.http.model.ProgressUpdateEvent;

/**
 * 描述: 下载进度
 */
public class DownloadProgressListener extends ProgressListener {
    public DownloadInfo info;

    /**
     * Must be called before any onProgress, which reads info without a null check.
     */
    public void setInfo(DownloadInfo info) {
        this.info = info;
    }

    @Override
    public void onProgress(ProgressUpdateEvent event) {
        long read = event.bytes;
        long contentLength = event.total;
        Logger.info("read = " + read + "contentLength = " + contentLength);
        //之前记录的总长度更大时，把差值加到已读长度上
        if (info.contentLength > contentLength) {
            // For example, a stored total of 1000 with a response length of 600 means 400 bytes
            // were fetched earlier, so a read of 100 becomes 500.
            read += info.contentLength - contentLength;
        } else {
            info.contentLength = contentLength;
        }

        info.readLength = read;
        if (info.breakPoint) {
            //保存断点信息
            DownloadHelper.saveBreakPoint(info);
        }

        event.setBytes(info.readLength);
        event.setTotal(info.contentLength);

        // Skips the percentage when the length is unknown or zero, which avoids dividing by zero.
        // In the example above it gives 500 * 100 / 1000 = 50.
        if(info.contentLength > 0) {
            event.setProgress((int) (info.readLength * 100 / info.contentLength));
        }
    }
}
