/*
 * Download state that DownloadProgressListener keeps updated with total and read lengths.
 */
package app.http.result;

public class DownloadInfo {
    /**
     * When true, DownloadProgressListener saves this info through DownloadHelper.saveBreakPoint on
     * every progress event.
     */
    public boolean breakPoint;
    public String savePath;
    /**
     * Only grows. A smaller length reported by a later response is folded into readLength instead.
     */
    public long contentLength;  //文件总大小
    public long readLength;  //已读取文件的大小
    public String url;   //下载地址
    public String tempPath; //临时保持地址
    public String tempProgressPath; //临时保持进度的地址
    public boolean sync; //同步下载

    public DownloadInfo(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "breakPoint=" + breakPoint +
                ", savePath='" + savePath + '\'' +
                ", contentLength=" + contentLength +
                ", readLength=" + readLength +
                ", url='" + url + '\'' +
                ", tempPath='" + tempPath + '\'' +
                ", tempProgressPath='" + tempProgressPath + '\'' +
                ", sync=" + sync +
                '}';
    }
}
