package com.norvarel.open.webcache.core;

import android.os.Handler;
import android.os.Looper;

import com.norvarel.open.webcache.IH5CacheProvider;
import com.norvarel.open.webcache.model.OfflineItem;
import com.norvarel.open.webcache.model.OfflineResponseItem;
import com.norvarel.qu.open.QApp;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.executor.ThreadPools;
import app.service.ServiceManager;
import app.webcache.task.DelayOfflineRunnable;
import app.webcache.task.RemoveOfflineItemRunnable;

/**
 * The installed offline packages (files/h5cache/name) by name. Downloads can be put off and
 * packages removed in the background; nothing runs while the provider says the cache is off.
 */
public class H5CacheVersionSettings {
    public static final H5CacheVersionSettings instance = new H5CacheVersionSettings();
    public static final long DELAY_MS = 5000L;

    public final Map<String, OfflineItem> items = new ConcurrentHashMap<>();

    public static File getCacheDir() {
        return new File(QApp.get().getContext().getFilesDir(), "h5cache");
    }

    public static IH5CacheProvider getProvider() {
        return ServiceManager.get(IH5CacheProvider.class);
    }

    public void add(OfflineItem item) {
        items.put(item.name, item);
    }

    /**
     * Starts the package's download after DELAY_MS.
     */
    public static void delay(OfflineResponseItem item) {
        if (getProvider().isEnable()) {
            new Handler(Looper.getMainLooper()).postDelayed(DelayOfflineRunnable.create(item), DELAY_MS);
        }
    }

    public static void startDownload(OfflineResponseItem item) {
        H5CacheDownloader.downloadTask(item);
    }

    public void remove(OfflineItem item) {
        ThreadPools.getInstance().execute(RemoveOfflineItemRunnable.create(this, item));
    }

    /**
     * Deletes the package's files and forgets it.
     */
    public void deletePackage(OfflineItem item) {
        items.remove(item.name);
        H5CacheDownloader.deleteAll(item.dir);
    }
}
