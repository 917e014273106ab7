/*
 * Response or request body: its size, a readable stream, and its text.
 */
package app.http.core;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface HttpBody extends Closeable {

    long size();

    InputStream openStream() throws IOException;

    String readText();
}
