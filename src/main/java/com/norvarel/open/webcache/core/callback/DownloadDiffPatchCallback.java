package com.norvarel.open.webcache.core.callback;

import com.norvarel.open.webcache.core.H5CacheDownloader;
import com.norvarel.open.webcache.model.OfflineResponseItem;

import java.io.File;

/**
 * Receives a downloaded diff of a package (the changed files, zipped) and unpacks it over the
 * installed package, which then has the new version.
 */
public class DownloadDiffPatchCallback {
    public final OfflineResponseItem item;

    public DownloadDiffPatchCallback(OfflineResponseItem item) {
        this.item = item;
    }

    public void install(String path) {
        H5CacheDownloader.OfflineTask.process(new File(path), item);
    }
}
