// Part of the stand-in for OkServer (com.lzy.net:okserver), which no registry here serves. Not an
// OkServer class: the plumbing OkDownload and DownloadTask share. It holds the download threads,
// delivery to the main Looper, and the records that save() writes, so a saved task is found again
// by tag after the process restarts. Records are small properties files in <folder>/.okdownload/.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadSupport {
    /** How many downloads run at once; further started tasks wait with status WAITING. */
    private static final int MAX_RUNNING = 3;
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(MAX_RUNNING, runnable -> {
        Thread thread = new Thread(runnable, "OkDownload-" + THREAD_COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });
    private static volatile Handler mainHandler;

    private DownloadSupport() {
    }

    static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    static void postToMain(Runnable runnable) {
        Handler handler = mainHandler;
        if (handler == null) {
            synchronized (DownloadSupport.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                handler = mainHandler;
            }
        }
        handler.post(runnable);
    }

    private static File recordFile(String folder, String tag) {
        return new File(new File(folder, ".okdownload"), sha1(tag) + ".properties");
    }

    static void writeRecord(Progress progress) {
        if (progress.folder == null) {
            return;
        }
        Properties record = new Properties();
        record.setProperty("tag", progress.tag);
        record.setProperty("url", progress.url);
        record.setProperty("status", String.valueOf(progress.status));
        record.setProperty("totalSize", String.valueOf(progress.totalSize));
        if (progress.fileName != null) {
            record.setProperty("fileName", progress.fileName);
        }
        if (progress.filePath != null) {
            record.setProperty("filePath", progress.filePath);
        }
        File file = recordFile(progress.folder, progress.tag);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            record.store(out, null);
        } catch (IOException ignored) {
            // A task whose record cannot be written still downloads; it is only not found again
            // after a restart.
        }
    }

    /**
     * Rebuilds a saved task from its record in the folder, or returns null. A LOADING or WAITING
     * record (the process ended mid-download) comes back as PAUSE, with currentSize taken from the
     * partial file; a FINISH record whose file is gone comes back as NONE.
     */
    public static DownloadTask readRecord(String folder, String tag) {
        if (folder == null || tag == null) {
            return null;
        }
        File file = recordFile(folder, tag);
        if (!file.isFile()) {
            return null;
        }
        Properties record = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            record.load(in);
        } catch (IOException e) {
            return null;
        }
        String url = record.getProperty("url");
        if (!tag.equals(record.getProperty("tag")) || url == null) {
            return null;
        }
        DownloadTask task = new DownloadTask(tag, OkGo.<File>get(url));
        Progress progress = task.progress;
        progress.folder = folder;
        progress.fileName = record.getProperty("fileName");
        progress.filePath = record.getProperty("filePath");
        progress.totalSize = parseLong(record.getProperty("totalSize"), -1);
        int status = (int) parseLong(record.getProperty("status"), Progress.NONE);
        File data = progress.filePath == null ? null : new File(progress.filePath);
        long length = data != null && data.isFile() ? data.length() : 0;
        progress.currentSize = length;
        if (status == Progress.FINISH && length > 0
                && (progress.totalSize <= 0 || progress.totalSize == length)) {
            progress.status = Progress.FINISH;
        } else if (length > 0) {
            progress.status = status == Progress.ERROR ? Progress.ERROR : Progress.PAUSE;
        } else {
            progress.status = Progress.NONE;
        }
        progress.fraction = progress.status == Progress.FINISH ? 1f
                : progress.totalSize > 0 ? (float) length / progress.totalSize : 0f;
        task.markSaved();
        return task;
    }

    private static long parseLong(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
