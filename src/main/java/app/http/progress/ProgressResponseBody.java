/*
 * Wraps a response body so that reading it reports download progress. Each read hands the listener
 * a ProgressUpdateEvent on the reading thread via onProgress. The same event then goes to
 * onProgressPosted through ThreadUtil.postToMain.
 */
package app.http.progress;

import app.http.listener.ProgressListener;

import app.io.zip.ThreadUtil;

import com.norvarel.framework.http.model.ProgressUpdateEvent;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 说明: 文件下载进度
 */
public class ProgressResponseBody extends ResponseBody {
    public BufferedSource bufferedSource;
    public final ResponseBody responseBody;
    public final ProgressListener listener;

    public ProgressResponseBody(ResponseBody responseBody, final ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Wrapped once and cached, so every source() call shares one counting stream and one
        // running total.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    public final Source source(Source source) {
        return new ForwardingSource(source) {
            public long bytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesReadSum = super.read(sink, byteCount);
                // A read of -1 marks end of stream and adds nothing to the total.
                bytesRead += bytesReadSum == -1 ? 0 : bytesReadSum;
                // contentLength may be -1 when the response length is unknown. Done is set only on
                // the end-of-stream read.
                final ProgressUpdateEvent event = new ProgressUpdateEvent(bytesRead, responseBody.contentLength(), bytesReadSum == -1);
                // With no listener, the stream is read without any events.
                if(listener != null) {
                    listener.onProgress(event);
                    ThreadUtil.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgressPosted(event);
                        }
                    });
                }
                return bytesReadSum;
            }
        };
    }
}
