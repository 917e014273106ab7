package com.norvarel.open.webcache.model;

/**
 * An offline package as the server offers it: its name, version and download address.
 */
public class OfflineResponseItem {
    public String name;
    public String version;
    public String url;
}
