package com.norvarel.framework.http.model;

/**
 * Kinds of transfer that get a client reporting their progress.
 */
public enum RequestType {
    Download,
    Upload
}
