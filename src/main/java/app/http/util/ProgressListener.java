package app.http.util;

import java.io.IOException;

/**
 * Receives the bytes written so far and the total size while a request body is uploaded.
 */
public interface ProgressListener {
    void onProgress(long written, long total) throws IOException;
}
