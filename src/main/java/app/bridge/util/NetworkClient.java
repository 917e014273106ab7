/*
 * Runs HTTP GET requests on AsyncTask's thread pool and delivers the outcome to a Callback2. get
 * wraps the URL, parameters and headers in a RequestTask: onPreExecute calls onStart,
 * doInBackground builds the query, sends the request and, for a 200 JSON or plain-text response,
 * reads up to 5 MB and keeps it as a String or parses it with Gson into the callback's type
 * argument, and onPostExecute calls onSuccess or onError. The constructor, reached through
 * getInstance, widens AsyncTask's shared work queue by reflection.
 */
package app.bridge.util;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class NetworkClient {
    public static NetworkClient instance;

    public NetworkClient() {
        // Lift the capacity limit of AsyncTask's shared work queue through reflection
        try {
            Field field = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                field = AsyncTask.class.getDeclaredField("sPoolWorkQueue");
            }
            field.setAccessible(true);
            LinkedBlockingQueue<Runnable> queue = (LinkedBlockingQueue<Runnable>) field.get(null);

            // Overwrites LinkedBlockingQueue's private capacity so the pool's queue accepts tasks
            // past its original bound; any failure is printed and the queue is left as it was.
            Field queueField = queue.getClass().getDeclaredField("capacity");
            queueField.setAccessible(true);
            queueField.set(queue, Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readResponse(URLConnection connection, InputStream inputStream) throws IOException {
        return readStream(connection, inputStream);
    }

    /**
     * Copies the stream into memory in 1 KB chunks and decodes it as UTF-8. Once more than 5 MB
     * (5,242,880 bytes) has been read it returns "", which doInBackground treats as no data.
     * IOException is rethrown; any other Throwable is printed and yields "".
     */
    public static String readStream(URLConnection connection, InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] tmp = new byte[1024];
            int count = 0;
            int totalBytes = 0;
            while ((count = in.read(tmp)) != -1) {
                out.write(tmp, 0, count);
                totalBytes += count;

                // Give up on bodies larger than 5 MB
                if (totalBytes > 5 * 1024 * 1024) {
                    return "";
                }
            }

            in.close();
            out.close();
            return new String(out.toByteArray(), "utf-8");
        } catch (IOException e) {
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    public static NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    /**
     * Uses THREAD_POOL_EXECUTOR so requests run in parallel rather than on AsyncTask's serial
     * default; errors while creating or scheduling the task are only printed, and the callback
     * then hears nothing.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public <T> void get(String url, Map params, Map<String, String> headers, Callback2<T> callback) {
        try {
            RequestTask<T> task = new RequestTask<>(params, headers, callback);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins URL-encoded key=value pairs with "&" and drops the trailing "&"; e.g. {q: "a b", n:
     * null} gives "q=a+b&n=". An empty map gives "".
     */
    public static String buildQuery(Map<String, String> params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            query.append("=");
            String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
            query.append(URLEncoder.encode(value, "UTF-8"));
            query.append("&");
        }

        if (query.length() > 2) {
            query = new StringBuilder(query.toString().substring(0, query.length() - 1));
        }

        return query.toString();
    }

    public static class Response2<T> {
        public int code;
        public T data;
        public Exception error;

        public void setCode(int code) {
            this.code = code;
        }

        public T getData() {
            return data;
        }

        /**
         * Success needs status 200 and no caught exception; a 200 with null data still counts.
         */
        public boolean isSuccess() {
            return code == 200 && error == null;
        }

        public void setData(T data) {
            this.data = data;
        }

        public Exception getError() {
            return error;
        }

        public void setError(Exception error) {
            this.error = error;
        }
    }

    /**
     * doInBackground reads T from the subclass's generic superclass: String keeps the raw body,
     * Void leaves data null, any other type is parsed with Gson. onParsed runs on the background
     * thread, the other three on the main thread.
     */
    public static abstract class Callback2<T> {
        public abstract void onSuccess(T data);

        public abstract void onParsed(T data);

        public abstract void onStart();

        public abstract void onError(Exception exception);
    }

    /**
     * The params and headers maps are read later in doInBackground on a pool thread, after get has
     * returned.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static class RequestTask<T> extends AsyncTask<String, Integer, Response2<T>> {
        public Map params;
        public Map<String, String> headers;
        public Callback2<T> callback;

        public RequestTask(Map params, Map headers, Callback2<T> callback) {
            this.callback = callback;
            this.params = params;
            this.headers = headers;
        }

        @Override
        public Response2<T> doInBackground(String... strings) {
            Response2<T> response = new Response2<>();

            HttpURLConnection connection = null;
            try {
                // A non-empty query gets a leading "?", e.g. a URL with {a: "1"} becomes URL +
                // "?a=1".
                String query = "";

                if (params != null) {
                    query = buildQuery(params);

                    if (!TextUtils.isEmpty(query)) {
                        query = "?" + query;
                    }
                }

                URL url = new URL(strings[0] + query);
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);

                if (headers != null && !headers.isEmpty()) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        String key = entry.getKey();
                        String val = entry.getValue();

                        // Header entries with an empty key or value are skipped.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                            connection.setRequestProperty(key, val);
                        }
                    }
                }

                int code = connection.getResponseCode();
                response.setCode(code);

                if (code == HttpURLConnection.HTTP_OK) {
                    String contentType = connection.getHeaderField("Content-Type");

                    // APK, MP4 and any type other than JSON or plain text return with code 200 and
                    // no data, so onSuccess receives null.
                    if ("application/vnd.android.package-archive".equals(contentType)) {
                        return response;
                    }

                    if ("video/mp4".equals(contentType)) {
                        return response;
                    }

                    if (!isSupportedType(contentType)) {
                        return response;
                    }

                    if (callback != null) {
                        String result = readResponse(connection, connection.getInputStream());

                        if (!TextUtils.isEmpty(result)) {
                            // The cast holds only when the callback's class directly extends
                            // Callback2 with a concrete type argument.
                            ParameterizedType parameterizedType = (ParameterizedType) callback.getClass().getGenericSuperclass();
                            if (parameterizedType.getActualTypeArguments()[0] == String.class) {
                                response.setData((T) result);
                            } else if (parameterizedType.getActualTypeArguments()[0] != Void.class) {
                                Gson gson = new Gson();
                                T data = gson.fromJson(result, parameterizedType.getActualTypeArguments()[0]);
                                callback.onParsed(data);
                                response.setData(data);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                response.setError(e);
            } finally {
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return response;
        }

        @Override
        public void onPreExecute() {
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public void onPostExecute(Response2<T> response) {
            // When the code was not 200 and no exception occurred, onError receives a null
            // exception.
            if (callback != null && response != null) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onError(response.getError());
                }
            }
        }

        /**
         * Substring match, so "application/json; charset=utf-8" passes.
         */
        public boolean isSupportedType(String contentType) {
            if (TextUtils.isEmpty(contentType)) {
                return false;
            }

            if (contentType.contains("application/json")) {
                return true;
            }

            if (contentType.contains("text/plain")) {
                return true;
            }

            return false;
        }
    }
}
