package com.norvarel.open.webcache.core;

import com.norvarel.open.webcache.model.OfflineItem;
import com.norvarel.open.webcache.model.OfflineResponseItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.executor.ThreadPools;
import app.util.ZipUtils;
import app.webcache.task.DownloadTaskRunnable;
import app.webcache.task.OfflineDownloadRunnable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an offline package (a zip) and installs it under the cache folder, in the background.
 */
public class H5CacheDownloader {
    public static final OkHttpClient client = new OkHttpClient();

    public static void downloadTask(OfflineResponseItem item) {
        File file = new File(H5CacheVersionSettings.getCacheDir(), item.name + ".zip");
        ThreadPools.getInstance().execute(DownloadTaskRunnable.create(file, item));
    }

    /**
     * Writes the package to file, then installs it.
     */
    public static void downloadAndInstall(File file, OfflineResponseItem item) {
        file.getParentFile().mkdirs();
        try (Response response = client.newCall(new Request.Builder().url(item.url).build()).execute()) {
            if (!response.isSuccessful()) {
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        ThreadPools.getInstance().execute(OfflineDownloadRunnable.create(file, item));
    }

    public static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    /**
     * Installs a downloaded package.
     */
    public static class OfflineTask {
        /**
         * Unzips the file into the package's folder (over the files it has), records the package
         * with its version and deletes the zip.
         */
        public static void process(File file, OfflineResponseItem item) {
            File dir = new File(H5CacheVersionSettings.getCacheDir(), item.name);
            try {
                ZipUtils.unzipFile(file, dir);
                H5CacheVersionSettings.instance.add(new OfflineItem(item.name, item.version, dir));
            } catch (Exception e) {
                e.printStackTrace();
                // A package that failed to unpack is forgotten and its folder deleted, so it is
                // downloaded again rather than served half-written.
                OfflineItem old = H5CacheVersionSettings.instance.items.get(item.name);
                if (old != null) {
                    H5CacheVersionSettings.instance.remove(old);
                }
            }
            file.delete();
        }
    }
}
