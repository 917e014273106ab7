/*
 * Streams a response body into destFileDir/destFileName and reports progress on the main thread.
 * saveToFile creates the directory if needed and copies the body in BUFF_SIZE chunks. After each
 * chunk it posts the running byte count to a main-looper Handler. Its finally block closes the
 * stream, file, body and response whether or not copying succeeds.
 */
package net.jalvovia.response;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.http.core.HttpBody;
import app.http.core.HttpRequest;
import app.http.core.HttpResponse;
import app.http.core.ResponseHandler;
import app.http.core.util.DnsFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载进度回调在主线程执行
 */
public class FileDownloadHandler implements ResponseHandler {

    public String destFileDir;
    public String destFileName;

    //每次读取缓冲区大小
    public final int BUFF_SIZE = 16 * 1024;

    public FileDownloadHandler(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public File saveToFile(@Nullable final HttpRequest request, final HttpResponse response) throws Throwable {
        if (response == null) {
            throw new IOException("Cannot get http response!");
        }
        File dir = new File(destFileDir);
        // If mkdirs fails, the FileOutputStream constructor below throws FileNotFoundException.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File destFile = new File(dir, destFileName);
        Handler handler = new Handler(Looper.getMainLooper()); //主线程
        InputStream in = null;
        FileOutputStream out = null;
        long current = 0;
        HttpBody body = null;
        try {
            body = response.getBody();
            if (body == null) {
                throw new IOException("Cannot get http response!");
            }
            in = body.openStream();
            // Truncates any existing file of the same name; if a later step fails, the partial
            // file is left in place.
            out = new FileOutputStream(destFile);
            final long totalSize = body.size();
            byte[] buffer = new byte[BUFF_SIZE];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
                // Running total copied into a final local for the Runnable: reads of 16384, 16384
                // and 7232 bytes post 16384, 32768 and 40000.
                final long finalCurrent = current += len;
                // Posted rather than run inline, so progress callbacks can arrive after saveToFile
                // has returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDownloadProgress(request, finalCurrent, totalSize);
                    }
                });
            }
        } finally {
            DnsFactory.closeQuietly(in);
            DnsFactory.closeQuietly(out);
            DnsFactory.closeQuietly(body);
            DnsFactory.closeQuietly(response);
        }
        // Reached only when copying finished without an exception.
        return destFile;
    }

    @Override
    public void onUploadProgress(@Nullable HttpRequest request, long current, long total) {
        //上传不需要实现
    }

    public void onDownloadProgress(@Nullable HttpRequest request, long current, long total) {
        throw null;
    }

    /**
     * Overload taking a File; the ResponseHandler onSuccess with an Object result is a separate
     * method.
     */
    public void onSuccess(@Nullable HttpRequest request, int statusCode, File result) {
        throw null;
    }

    @Override
    public void onCancel(@Nullable HttpRequest request) {
        throw null;
    }

    @Override
    public void onFailed(@Nullable HttpRequest request, String message, Throwable throwable) {
        throw null;
    }

    @Override
    public Object dispatchResponse(@Nullable HttpRequest request, HttpResponse response) throws Throwable {
        throw null;
    }

    @Override
    public void onSuccess(@Nullable HttpRequest request, int statusCode, Object response) {
        throw null;
    }
}
