/*
 * Streams an HttpBody as an OkHttp request body, reporting the cumulative bytes written and the
 * total size to a ProgressListener on each write. writeTo opens the body through openInputStream
 * and copies it in 32 KB chunks into the counting sink from createBufferedSink. Afterwards it
 * closes both and clears the cached sink and stream.
 */
package app.net.okhttp;

import app.http.core.HttpBody;
import app.http.util.ProgressListener;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    public byte[] buffer = new byte[32768];
    public InputStream inputStream = null;
    public final HttpBody body;
    public final ProgressListener callback;
    public BufferedSink bufferedSink;

    public ProgressRequestBody(HttpBody body, ProgressListener callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public long contentLength() throws IOException {
        return body.size();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(body.readText());
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink out = null;
        InputStream in = null;
        try {
            out = createBufferedSink(sink);
            in = openInputStream();
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            // emit pushes the buffered bytes down to the counting sink, so the final progress
            // report happens before the sink is closed.
            out.emit();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            Util.closeQuietly(out);
            Util.closeQuietly(in);
            // Clearing the cache lets a later writeTo build a new counting sink starting at zero
            // and call openStream again, rather than reuse closed objects.
            bufferedSink = null;
            inputStream = null;
        }
    }

    public final InputStream openInputStream() throws IOException {
        if (inputStream != null) {
            return inputStream;
        }
        synchronized (this) {
            inputStream = body.openStream();
            return inputStream;
        }
    }

    public BufferedSink createBufferedSink(Sink sink) {
        if (bufferedSink == null) {
            bufferedSink = Okio.buffer(new ForwardingSink(sink) {

                // The count is cumulative: writes of 40000 and then 30000 bytes of a 70000-byte
                // body report 40000/70000, then 70000/70000.
                public long bytesWritten = 0L;
                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    bytesWritten += byteCount;
                    callback.onProgress(bytesWritten, body.size());
                }
            });
        }
        return bufferedSink;
    }
}
