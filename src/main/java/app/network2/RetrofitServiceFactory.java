/*
 * Builds Retrofit services that return RxJava 2 observables. One is built over the default client
 * for ordinary calls, and per-request ones are built over a client wired to a progress callback
 * for downloads and uploads. Each createService or createServiceFor call builds a new Retrofit
 * instance on a client from OkHttpClientFactory, using the base URL held in HttpConfig. enqueue
 * connects a prepared download request to a new DownloadTask and starts it.
 */
package app.network2;

import com.norvarel.framework.http.basic.RetrofitHttpService;
import com.norvarel.framework.http.model.RequestType;

import app.http.listener.DownloadProgressListener;
import app.http.listener.ProgressListener;
import app.http.result.DownloadInfo;
import app.network.http.HttpConfig;
import app.network.http.OkHttpClientFactory;

import app.network2.converter.ConverterFactory;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 构建Retrofit服务实例
 */
public class RetrofitServiceFactory {
    public OkHttpClientFactory urlFactory = OkHttpClientFactory.getInstance();
    public HttpConfig config;

    public static MediaType JSON_MEDIA_TYPE;

    static {
        MediaType.parse("application/octet-stream");
        // RequestBuilder.serializeBody uses this media type for JSON bodies.
        JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        MediaType.parse("multipart/form-data");
        MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    }

    public RetrofitServiceFactory() {
        config = HttpConfig.getInstance();
    }

    public Retrofit buildRetrofit(OkHttpClient client, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    public RetrofitHttpService createService() {
        return buildRetrofit(urlFactory.buildClient(), config.baseUrl)
                .create(RetrofitHttpService.class);
    }

    public RetrofitHttpService createServiceFor(RequestType type, ProgressListener callback) {
        switch (type) {
            case Download:
                return buildRetrofit(urlFactory.buildClientWithLogging(callback), config.baseUrl)
                        .create(RetrofitHttpService.class);
            case Upload:
                return buildRetrofit(urlFactory.buildClientWithCallback(callback), config.baseUrl)
                        .create(RetrofitHttpService.class);
            default:
                break;
        }
        // Every other request type gets null, and RequestBuilder.getServiceFor then uses the
        // shared service.
        return null;
    }

    public <T> DownloadTask enqueue(HttpManager.RequestBuilder builder, Observable<ResponseBody> ob, DownloadInfo info, DownloadProgressListener listener) {
        // The result of start is returned as it is, so it is null when start finds no usable
        // network.
        return new DownloadTask<T>(builder, ob, true).start(info, listener);
    }
}
