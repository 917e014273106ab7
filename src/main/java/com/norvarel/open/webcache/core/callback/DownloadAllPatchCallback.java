package com.norvarel.open.webcache.core.callback;

import com.norvarel.open.webcache.core.H5CacheDownloader;
import com.norvarel.open.webcache.model.OfflineResponseItem;

import java.io.File;

/**
 * Receives a downloaded whole package (its version and file) and installs it.
 */
public class DownloadAllPatchCallback {
    public final String name;

    public DownloadAllPatchCallback(String name) {
        this.name = name;
    }

    public void install(String version, String path) {
        OfflineResponseItem item = new OfflineResponseItem();
        item.name = name;
        item.version = version;
        H5CacheDownloader.OfflineTask.process(new File(path), item);
    }
}
