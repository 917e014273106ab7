/*
 * Builds the single OkHttp client and Retrofit API used for report uploads. Requests pass through
 * interceptors in the order they were added. Common device and user parameters come first; when
 * report encryption is enabled at build time, encryption headers and SignInterceptor body signing
 * follow; logging comes last. The client is created lazily with double-checked locking, but the
 * static API field forces creation when the class loads.
 */
package app.report.network;

import android.content.Context;

import androidx.annotation.NonNull;

import app.config.AppConfig;
import app.config.ApiUrls;
import app.net.interceptor.LoggingInterceptor;
import app.net.interceptor.ParamsInterceptor;
import app.network3.HttpClientFactory;
import app.network3.RetrofitFactory;
import app.report.core.ReportEncryptor;
import app.io.zip.AppUtils;
import app.util2.DeviceInfo;
import app.util2.PushManager;

import com.selbevia.midunovel.common.config.CommonComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.report.api.DCReportApi;

/**
 * 上报客户端（带签名）。
 */
public class ReportHttpClient {
    /**
     * Volatile, so a client assigned inside the lock is fully visible to threads that take the
     * unlocked fast path.
     */
    public static volatile OkHttpClient httpClient;
    /**
     * Initialised during class loading by calling getClient, so buildClient and its encryption
     * check run once, on first use of this class.
     */
    public static final DCReportApi reportApi = RetrofitFactory
        .createRetrofit(ApiUrls.apiBaseUrl, getClient())
        .create(DCReportApi.class);

    public static OkHttpClient buildClient() {
        OkHttpClient.Builder builder = HttpClientFactory.newClientBuilder()
            .addInterceptor(
                new ParamsInterceptor(new ParamsInterceptor.ParamsProvider() {
                    @Override
                    public Map<String, String> provide() {
                        AppConfig config = CommonComponent.getConfig();
                        // Config is read inside provide, not at build time, so the token and user
                        // id reflect the login state whenever parameters are supplied.
                        return buildCommonParams(config.getToken(), config.getUserId());
                    }
                })
            );

        // Added after the common-parameter interceptor, so the signing interceptors receive the
        // request as that interceptor passes it on.
        List<Interceptor> extraInterceptors = buildInterceptors();
        for (Interceptor item : extraInterceptors) {
            builder.addInterceptor(item);
        }

        // Placed last so the logger sees the request after the parameter, header and signing
        // interceptors have run.
        builder.addInterceptor(new LoggingInterceptor(HttpClientFactory.createLogListener()));
        return builder.build();
    }

    public static OkHttpClient getClient(){
        if(httpClient != null) { return httpClient;}                  // 2.第一次判断，查看实例是否存在，不存在执行5
        // The lock is the HttpClientFactory class object, which is shared with any other code that
        // synchronises on it.
        synchronized (HttpClientFactory.class){                       // 3. 获得互斥锁
            if(httpClient != null){ return httpClient;}               // 4.第二次判断，查看实例是否存在，不存在执行5
            httpClient = buildClient();                               // 5.创建新实例
            return httpClient;
        }
    }

    public static DCReportApi getReportApi() {
        return reportApi;
    }

    public static List<Interceptor> buildInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        boolean hadEncryption = ReportEncryptor.getInstance().isEnabled();
        // With encryption off, the list is empty and requests go out unsigned; because the client
        // is cached, a later change of this flag does not affect it.
        if (!hadEncryption) {
            return interceptors;
        }

        interceptors.add(
            new ParamsInterceptor(new ParamsInterceptor.ParamsProvider() {
                @Override
                public Map<String, String> provide() {
                    // Header values come from the encryptor, which is called with a null argument.
                    return ReportEncryptor.getInstance().addHeaders(null);
                }
            })
        );

        interceptors.add(
            new SignInterceptor(new SignInterceptor.RequestSigner() {
                @NonNull
                @Override
                public String signParams(@NonNull Map<String, String> params) {
                    return ReportEncryptor.getInstance().encodeParams(params);
                }

                @Override
                public String signBody(String jsonText) {
                    return ReportEncryptor.getInstance().encodeData(jsonText);
                }
            })
        );
        return interceptors;
    }

    public static Map<String, String> buildCommonParams(String token, String uid) {
        Map<String, String> map = new HashMap<>();
        Context context = CommonComponent.get().getContext();
        // Any of these values may be null; HashMap stores null values without complaint.
        map.put("uid", uid);
        map.put("device", DeviceInfo.getUniqueId(context));
        map.put("imei", DeviceInfo.getImei(context));
        // Concatenating with "" turns the numeric version into a string, e.g. 42 becomes "42".
        map.put("version", "" + CommonComponent.getConfig().getVersionCode());
        map.put("versionName", CommonComponent.getConfig().getVersionName());
        map.put("dtu", AppUtils.getChannel(context));
        map.put("AndroidID", DeviceInfo.getAndroidId(context));
        map.put("os-version", DeviceInfo.getOsVersion());
        map.put("mobile-brand", DeviceInfo.getBrand());
        map.put("mobile-model", DeviceInfo.getModel());
        map.put("tk", PushManager.getLoadInfo());
        map.put("luid", PushManager.getLuid());
        map.put("tuid", PushManager.getTuid());
        map.put("oaid", PushManager.getOaid());
        map.put("token", token);
        map.put("app", "rhinonovel");
        map.put("package_name", context.getPackageName());
        return map;
    }
}
