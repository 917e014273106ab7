package app.network2.provider;

import app.network2.provider.request.BaseRequest;
import app.network2.provider.request.BodyRequestBuilder;
import app.network2.provider.request.PostRequestBuilder;
import app.network2.provider.request.RequestBuilder;

import okhttp3.OkHttpClient;

/**
 * Holds the shared OkHttpClient and hands out the request builders (GET, form/multipart POST, raw
 * body POST) whose calls run on it.
 */
public class OkHttpProvider {
    public static volatile OkHttpProvider instance;
    public OkHttpClient client;

    public static OkHttpProvider getInstance() {
        if (instance == null) {
            synchronized (OkHttpProvider.class) {
                if (instance == null) {
                    instance = new OkHttpProvider();
                }
            }
        }
        return instance;
    }

    public static void setClient(OkHttpClient client) {
        getInstance().client = client;
    }

    /**
     * Null until a client is set; calls built before that run on a default client.
     */
    public OkHttpClient getClient() {
        return client;
    }

    public static RequestBuilder newGetBuilder() {
        return new BaseRequest();
    }

    public static PostRequestBuilder newPostBuilder() {
        return new PostRequestBuilder();
    }

    public static BodyRequestBuilder newBodyBuilder() {
        return new BodyRequestBuilder();
    }
}
