package app.http.body;

import app.http.core.HttpBody;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Body of a response that carries none: zero bytes and no content type.
 */
public class EmptyBody implements HttpBody {

    @Override
    public long size() {
        return 0;
    }

    @Override
    public InputStream openStream() {
        return new ByteArrayInputStream(new byte[0]);
    }

    @Override
    public String readText() {
        return "";
    }

    @Override
    public void close() {
    }
}
