// Stand-in for OkServer (com.lzy.net:okserver), which no registry here serves: one resumable
// download. start() queues it on a download thread. The thread GETs the URL over OkHttp, with
// "Range: bytes=<n>-" when <n> bytes of the file are already on disk, and appends to the file. If
// the server answers 200 it starts over. pause() stops it, keeping the partial file, and
// restart() deletes the file and starts again. Listener callbacks are delivered on the main Looper.
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs one resumable download much as OkServer does, but start() also works on a task that was
 * never saved. OkServer's start() throws IllegalStateException until save() has stored the task in
 * its database, while here an unsaved task just downloads without writing any record. Nothing in
 * this stub removes a task or ever calls onRemove, unlike OkServer's remove().
 */
public class DownloadTask {
    /** Least time between two onProgress calls while bytes arrive. */
    private static final long PROGRESS_INTERVAL_NANOS = 300_000_000L;

    public Progress progress;

    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private boolean saved;
    // Each start() or restart() begins a new run; a run whose number is no longer current stops
    // without touching the progress. Guarded by this.
    private int run;
    private boolean pauseRequested;
    private Call call;

    public DownloadTask(String tag, Request<File, ?> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.request = request;
        progress.folder = OkDownload.getInstance().getFolder();
        progress.status = Progress.NONE;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    /** Records the task, so OkDownload.getTask(tag) finds it again after a restart. */
    public DownloadTask save() {
        markSaved();
        DownloadSupport.writeRecord(progress);
        return this;
    }

    void markSaved() {
        saved = true;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    public void start() {
        final int thisRun;
        synchronized (this) {
            int status = progress.status;
            if (status == Progress.WAITING) {
                return;
            }
            if (status == Progress.LOADING) {
                pauseRequested = false;
                return;
            }
            fixFilePath();
            File file = new File(progress.filePath);
            if (status == Progress.FINISH) {
                if (file.isFile()) {
                    deliverFinish(file);
                    return;
                }
                progress.currentSize = 0;
                progress.totalSize = -1;
                progress.fraction = 0;
            }
            progress.status = Progress.WAITING;
            progress.exception = null;
            pauseRequested = false;
            thisRun = ++run;
        }
        persist();
        deliver(DownloadListener::onStart);
        DownloadSupport.execute(() -> download(thisRun));
    }

    public void pause() {
        synchronized (this) {
            if (progress.status == Progress.WAITING) {
                run++;
                progress.status = Progress.PAUSE;
            } else {
                if (progress.status == Progress.LOADING) {
                    pauseRequested = true;
                    if (call != null) {
                        call.cancel();
                    }
                }
                return;
            }
        }
        persist();
        deliver(DownloadListener::onProgress);
    }

    /** Throws away what was downloaded and downloads again from the first byte. */
    public void restart() {
        synchronized (this) {
            run++;
            pauseRequested = false;
            if (call != null) {
                call.cancel();
            }
            fixFilePath();
            new File(progress.filePath).delete();
            progress.currentSize = 0;
            progress.totalSize = -1;
            progress.fraction = 0;
            progress.exception = null;
            progress.status = Progress.NONE;
        }
        start();
    }

    private void fixFilePath() {
        if (progress.filePath != null) {
            return;
        }
        String folder = progress.folder != null ? progress.folder : OkDownload.getInstance().getFolder();
        progress.folder = folder;
        String name = progress.fileName;
        if (name == null || name.isEmpty()) {
            name = nameFromUrl(progress.url);
            progress.fileName = name;
        }
        progress.filePath = new File(folder, name).getPath();
    }

    private static String nameFromUrl(String url) {
        String path = url == null ? "" : url;
        int end = path.length();
        for (char c : new char[]{'?', '#'}) {
            int i = path.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        path = path.substring(0, end);
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            name = URLDecoder.decode(name, "UTF-8");
        } catch (Exception ignored) {
            // keep the raw name
        }
        if (name.isEmpty() || name.contains("/")) {
            name = "download_" + Integer.toHexString(String.valueOf(url).hashCode());
        }
        return name;
    }

    // Runs on a download thread.
    private void download(int thisRun) {
        synchronized (this) {
            if (thisRun != run || progress.status != Progress.WAITING) {
                return;
            }
            progress.status = Progress.LOADING;
        }
        deliver(DownloadListener::onProgress);
        File file = new File(progress.filePath);
        try {
            fetch(thisRun, file, true);
        } catch (IOException | RuntimeException e) {
            boolean paused;
            synchronized (this) {
                if (thisRun != run) {
                    return;
                }
                paused = pauseRequested;
                progress.status = paused ? Progress.PAUSE : Progress.ERROR;
                progress.exception = paused ? null : e;
                call = null;
            }
            persist();
            if (paused) {
                deliver(DownloadListener::onProgress);
            } else {
                deliver(DownloadListener::onError);
            }
        }
    }

    private void fetch(int thisRun, File file, boolean mayRetry) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create folder " + dir);
        }
        long start = file.isFile() ? file.length() : 0;
        long knownTotal = progress.totalSize;
        if (knownTotal > 0 && start > knownTotal) {
            file.delete();
            start = 0;
        }
        if (knownTotal > 0 && start == knownTotal) {
            progress.currentSize = start;
            finish(thisRun, file);
            return;
        }
        // The GET is built from progress.url alone, so headers, parameters and the method set on
        // the OkGo Request given to the constructor are never sent. OkServer executes that Request
        // itself, with the Range header added.
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(progress.url).get();
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        Call newCall = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        synchronized (this) {
            if (thisRun != run) {
                return;
            }
            call = newCall;
            if (pauseRequested) {
                newCall.cancel();
            }
        }
        boolean retryFromZero = false;
        try (Response response = newCall.execute()) {
            int code = response.code();
            if (code == 416 && start > 0) {
                // The range starts at or past the end: either the file is already complete
                // (Content-Range "bytes */<start>"), or it does not belong to this URL any more.
                long total = totalFromContentRange(response.header("Content-Range"));
                if (total == start) {
                    progress.totalSize = total;
                    progress.currentSize = start;
                    finish(thisRun, file);
                    return;
                }
                retryFromZero = mayRetry;
            }
            if (!retryFromZero) {
                receive(thisRun, file, response, start);
            }
        }
        if (retryFromZero) {
            file.delete();
            progress.totalSize = -1;
            fetch(thisRun, file, false);
        }
    }

    /** Writes the body to the file: appended to the start bytes for a 206, from zero otherwise. */
    private void receive(int thisRun, File file, Response response, long start) throws IOException {
        int code = response.code();
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + code + " for " + progress.url);
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("Empty response for " + progress.url);
        }
        boolean append = code == 206 && start > 0;
        if (!append) {
            start = 0;
        }
        long total = append ? totalFromContentRange(response.header("Content-Range")) : -1;
        long length = body.contentLength();
        if (total < 0 && length >= 0) {
            total = start + length;
        }
        progress.totalSize = total;
        progress.currentSize = start;
        progress.fraction = total > 0 ? (float) start / total : 0f;

        long lastDelivery = System.nanoTime();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                synchronized (this) {
                    if (thisRun != run) {
                        return;
                    }
                    if (pauseRequested) {
                        throw new IOException("paused");
                    }
                }
                out.write(buffer, 0, read);
                long current = progress.currentSize + read;
                progress.currentSize = current;
                progress.fraction = total > 0 ? (float) current / total : 0f;
                long now = System.nanoTime();
                if (now - lastDelivery >= PROGRESS_INTERVAL_NANOS) {
                    lastDelivery = now;
                    deliver(DownloadListener::onProgress);
                }
            }
        }
        if (total > 0 && progress.currentSize < total) {
            throw new IOException("Connection closed after " + progress.currentSize + " of " + total + " bytes");
        }
        finish(thisRun, file);
    }

    private static long totalFromContentRange(String contentRange) {
        // "bytes 100-199/200" or "bytes */200"
        if (contentRange == null) {
            return -1;
        }
        int slash = contentRange.lastIndexOf('/');
        if (slash < 0) {
            return -1;
        }
        try {
            return Long.parseLong(contentRange.substring(slash + 1).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void finish(int thisRun, File file) {
        synchronized (this) {
            if (thisRun != run) {
                return;
            }
            progress.totalSize = progress.currentSize;
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            call = null;
        }
        persist();
        deliverFinish(file);
    }

    private void persist() {
        if (saved) {
            DownloadSupport.writeRecord(progress);
        }
    }

    private interface Callback {
        void call(DownloadListener listener, Progress progress);
    }

    /** Delivers a copy of the progress as it is now, so a listener sees the status of its event. */
    private void deliver(Callback callback) {
        Progress now = progress.copy();
        DownloadSupport.postToMain(() -> {
            for (DownloadListener listener : snapshot()) {
                callback.call(listener, now);
            }
        });
    }

    private void deliverFinish(File file) {
        deliver((listener, p) -> listener.onFinish(file, p));
    }

    private List<DownloadListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<>(listeners.values());
        }
    }
}
