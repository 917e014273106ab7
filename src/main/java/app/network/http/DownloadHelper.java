/*
 * Keeps resumable-download state in a down_temp folder under the app cache directory. Each URL
 * maps to one file there, named from MD5Utils.md5 of the URL. saveBreakPoint writes the
 * DownloadInfo to that file as JSON, and loadBreakPoint reads it back, so both calls must receive
 * the same URL. writeToFile writes a response body into the target file, starting at the saved
 * readLength offset.
 */
package app.network.http;

import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.core.utils.JSONUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import app.http.result.DownloadInfo;
import app.log.Logger;
import app.trace.utils.MD5Utils;
import okhttp3.ResponseBody;

/**
 * des:下载工具类
 */

public class DownloadHelper {

    //获取文件缓存目录
    public static String getTempDir() {
        String dir = App.getApplication().getCacheDir().getAbsolutePath() + File.separator + "down_temp";
        if (!FileUtil.exists(dir)) {
            FileUtil.createDir(dir);
        }
        return dir;
    }

    public static String getTempFilePath(String url) {
        // A null or empty URL gives "" as the path; loadBreakPoint then builds new File(""), which
        // does not exist, so it returns null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String fileName = MD5Utils.md5(url);
        return getTempDir() + File.separator + fileName;
    }

    public static void saveBreakPoint(DownloadInfo downloadInfo) {
        String breakPointJson = JSONUtils.toJson(downloadInfo);
        String tmpFilePath = getTempFilePath(downloadInfo.url);
        if (!TextUtils.isEmpty(breakPointJson)) {
            Logger.info( "save break point success.");
            FileUtil.writeFile(breakPointJson, tmpFilePath, false);
        } else {
            Logger.info( "save break point failed.");
        }
    }

    //加载断点下载信息
    public static DownloadInfo loadBreakPoint(String url) {
        String tmpFilePath = DownloadHelper.getTempFilePath(url);
        File file = new File(tmpFilePath);
        if (!file.exists()) {
            return null;
        }
        String tmpInfo = FileUtil.readFile(tmpFilePath);
        return JSONUtils.fromJson(tmpInfo, DownloadInfo.class);
    }

    public static void writeToFile(ResponseBody body, File file, DownloadInfo downloadInfo) throws IOException {
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Mode "rwd" sends every content write synchronously to storage. Seeking to readLength
        // resumes after the bytes already stored: a readLength of 1048576 continues at that byte
        // instead of overwriting from 0.
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
        try {
        randomAccessFile.seek(downloadInfo.readLength);
        byte[] data = new byte[4096];
        int len;
        InputStream inputStream = body.byteStream();
        while ((len = inputStream.read(data)) != -1) {
            randomAccessFile.write(data, 0, len);
        }
        } finally {
            // The nested finally closes the RandomAccessFile even when closing the body stream
            // throws.
            try {
                body.byteStream().close();
            } finally {
                randomAccessFile.close();
            }
        }
    }
}
