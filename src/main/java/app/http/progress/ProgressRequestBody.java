/*
 * Wraps a request body so that each write counts the bytes sent and posts a ProgressUpdateEvent
 * carrying the running total. Length and media type are delegated to the wrapped body.
 */
package app.http.progress;

import app.http.listener.ProgressListener;

import com.norvarel.framework.http.model.ProgressUpdateEvent;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 描述: 文件上传进度
 */
public class ProgressRequestBody extends RequestBody {
    public CountingSink countingSink;
    public RequestBody body;

    public ProgressRequestBody(RequestBody body, final ProgressListener listener) {
        this.body = body;
    }

    @Override
    public long contentLength() {
        // An IOException from the wrapped body is reported as -1, meaning the length is unknown.
        try {
            return body.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh sink per writeTo, so counting starts at zero each time the body is written.
        countingSink = new CountingSink(sink);

        BufferedSink bufferedSink = Okio.buffer(countingSink);
        body.writeTo(bufferedSink);
        // Flushing pushes the buffered bytes through the counting sink before writeTo returns.
        bufferedSink.flush();
    }

    public final class CountingSink extends ForwardingSink {
        public long bytesWritten = 0L;
        public long contentLength = 0L;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // contentLength() here is the outer body's method. A value of -1 is kept, but a result
            // of 0 makes the lookup repeat on every write.
            if(contentLength == 0) {  //获得contentLength的值，后续不再调用
                contentLength = contentLength();
            }
            bytesWritten += byteCount;   //已经写入的字节
            // For example, with a length of 300 and writes of 100, 100 and 100, events carry 100,
            // 200 and 300, and only the last is marked done.
            ProgressUpdateEvent event = new ProgressUpdateEvent(bytesWritten, contentLength, bytesWritten == contentLength);
            event.post();
        }
    }
}
