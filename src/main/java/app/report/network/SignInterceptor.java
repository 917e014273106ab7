/*
 * Rewrites outgoing POST bodies into a signed form through a pluggable RequestSigner before
 * passing them down the OkHttp chain. Form fields are collected into a map and signed as
 * parameters. Empty and multipart bodies are replaced by a signature over an empty map. Any other
 * body is read as text and signed as a whole. Other methods, and all requests when no signer is
 * set, proceed without changes.
 */
package app.report.network;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class SignInterceptor implements Interceptor {
    public SignInterceptor(RequestSigner signer) {
        this.signer = signer;
    }

    public interface RequestSigner {
        /**
         * The returned string becomes the entire new body, so it must already be in its final
         * encoded form.
         */
        @NonNull String signParams(@NonNull Map<String, String> params);
        String signBody(String jsonText);
    }

    public RequestSigner signer;

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        if (signer == null) {
            return chain.proceed(chain.request());
        }

        Request originalRequest = chain.request();
        String method = originalRequest.method();

        Request.Builder builder = originalRequest.newBuilder();

        if ("POST".equalsIgnoreCase(method)) {
            RequestBody requestBody = originalRequest.body();
            if (requestBody instanceof FormBody) {
                // 处理 FormBody
                FormBody formBody = (FormBody) requestBody;
                int size = formBody.size();
                Map<String, String> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    // Duplicate field names collapse to the last value; fields a=1 and a=2 yield
                    // a=2.
                    map.put(formBody.name(i), formBody.value(i));
                }
                String signedBody = signer.signParams(map);
                RequestBody body = RequestBody.create(
                    MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8"), signedBody);
                builder.post(body);
            } else if (requestBody == null || (requestBody.contentType() == null && requestBody.contentLength() <= 0)) {
                // 情况 2: RequestBody 为空
                String signedBody = signer.signParams(new HashMap<>());
                // Reached when the body is missing, or when it has no content type and a length of
                // zero or unknown (-1); it is signed from an empty map and sent as JSON.
                RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), signedBody);
                builder.post(body);
            } else if (requestBody instanceof MultipartBody) {
                // 情况 3: RequestBody 是 MultipartBody
                String signedBody = signer.signParams(new HashMap<>());
                // The multipart parts are not read; the new body is only the signature of an empty
                // map.
                RequestBody body = RequestBody.create(
                    MediaType.parse("multipart/form-data; charset=utf-8"), signedBody);
                builder.post(body);
            } else {
                // 情况 4: 其他 RequestBody，读取文本后签名
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                // Decoding uses UTF-8 unless the content type declares its own charset parameter.
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                String jsonText = buffer.readString(charset);
                // The original content type is kept, and it may be null.
                RequestBody body = RequestBody.create(contentType, signer.signBody(jsonText));
                builder.post(body);
            }

        } else if ("GET".equalsIgnoreCase(method)) {
            // GET 请求不做签名处理
        }

        // GET and other methods are rebuilt from newBuilder with nothing changed.
        return chain.proceed(builder.build());
    }
}
