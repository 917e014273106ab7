package com.norvarel.open.webcache.model;

import java.io.File;

/**
 * An installed offline package: its name, version and the folder holding its files.
 */
public class OfflineItem {
    public String name;
    public String version;
    public File dir;

    public OfflineItem(String name, String version, File dir) {
        this.name = name;
        this.version = version;
        this.dir = dir;
    }
}
