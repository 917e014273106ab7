/*
 * Holds a shared Retrofit service, built once when the class loads, and a RequestBuilder that
 * collects the URL, parameters, headers and flags for a request. download runs prepare to merge
 * provider parameters and headers and build the body, then builds a DownloadInfo with an optional
 * resume range. It next picks a service whose client is built for downloads and hands the
 * resulting observable to RetrofitServiceFactory.enqueue, which starts a DownloadTask. Parameters
 * set by the caller win over those from providers.
 */
package app.network2;

import android.app.Dialog;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.basic.RetrofitHttpService;
import com.norvarel.framework.http.model.RequestType;

import app.http.config.ConfigManager;
import app.http.listener.DownloadProgressListener;
import app.http.listener.ProgressListener;
import app.http.listener.ProgressView;
import app.http.result.DownloadInfo;
import app.http.result.Result;
import app.io.zip.ToastUtils;
import app.log.Logger;
import app.network.http.ApiRequest2;
import app.network.http.BaseRequest;
import app.network.http.DownloadHelper;
import app.network.http.HttpConfig;
import app.network.http.RequestHelper;

import app.http.core.util.DnsFactory;
import app.lifecycle.RequestHolder;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class HttpManager {
    public static RetrofitServiceFactory client =
            new RetrofitServiceFactory();
    public static RetrofitHttpService service;

    static {
        // This runs at class load, so service is ready before any builder falls back to
        // getService.
        init();
    }

    public static RetrofitHttpService getService() {
        return service;
    }

    public static RetrofitServiceFactory getClient() {
        return client;
    }

    public static void init() {
        // Calling init again replaces the shared service with a newly built one.
        service = client.createService();
    }

    public static class RequestBuilder {
        public boolean showError;
        public boolean signRequest;
        public boolean encryptData;

        public String url;
        /**
         * setUrl replaces this with a fresh map, so parameters added before setUrl are lost.
         */
        public Map<String, Object> params = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public ProgressListener callback;
        public boolean resumable;
        public boolean ignoreError;
        public File file;
        public boolean formEncoded;
        public boolean skipCache;
        public Dialog dialog;
        public boolean skipCommonParams;
        public RequestHolder context;
        public RequestBody body;
        public HttpConfig configProvider;
        /**
         * Points at this builder; the static helpers below read it to hide the loading UI.
         */
        public RequestBuilder self;

        public ProgressView loadingListener;

        public RequestBuilder(String url) {
            this(null, url);
        }

        /**
         * The default callback is a plain ProgressListener. download casts it to
         * DownloadProgressListener, so a download needs setCallback with one first. setUrl runs
         * last and resets params.
         */
        public RequestBuilder(RequestHolder context, String url) {
            new HashMap<>();
            new JSONObject();
            configProvider = HttpConfig.getInstance();
            callback = new ProgressListener();
            new ProgressListener();
            self = this;
            this.context = context;
            setUrl(url);
        }

        public RequestBuilder addParam(String name, Object value) {
            // Null values and values whose toString is empty are dropped, so neither a provider
            // nor a caller adds an empty parameter here.
            if (value != null && !value.toString().equals("")) {
                this.params.put(name, value);
            }
            return this;
        }

        public final void prepare() {
            // mergeParams serializes the body before applyHeaders lets header providers add
            // parameters. Those later parameters therefore go into the params map passed to the
            // service but not into the body.
            mergeParams();
            applyHeaders();
        }

        public final void applyHeaders() {
            addCommonHeaders();
            cleanHeaders();
        }

        public final void mergeParams() {
            // With skipCommonParams set, no provider or DnsFactory parameters are merged, and no
            // encryption, signing or body building happens.
            if (skipCommonParams) {
                return;
            }
            for (ApiRequest2 requestProvider : configProvider.requestProviders) {
                if (requestProvider == null) {
                    continue;
                }
                Map<String, Object> paramsToMerge = requestProvider.getParams();
                if (paramsToMerge == null) {
                    continue;
                }
                Iterator<Map.Entry<String, Object>> iterator = paramsToMerge.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    // A key that is already present wins, whether the caller set it or an earlier
                    // provider did.
                    if (!params.containsKey(entry.getKey())) {
                        addParam(entry.getKey(), entry.getValue());
                    }
                }
            }

            Map<String, Object> paramMap = DnsFactory.getParams();
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                if (!params.containsKey(entry.getKey())) {
                    addParam(entry.getKey(), entry.getValue());
                }
            }

            // Encryption replaces every parameter with a single qdata entry and turns signing off,
            // so no sign is added on top of the encrypted data.
            if (encryptData) {
                String encryptedParams = RequestHelper.encryptParams(params, ConfigManager.getInstance().config.appSecret);
                params.clear();
                addParam("qdata", encryptedParams);
                signRequest = false;
            }
            if (signRequest) {
                // The sign covers all merged parameters, and an empty result adds no sign key.
                String sign = RequestHelper.signParams(params);
                if (!TextUtils.isEmpty(sign)) {
                    params.put("sign", sign);
                }
            }
            // A body already set by the caller is kept, and no body is made when there are no
            // parameters.
            if (body == null && params.size() > 0) {
                serializeBody(params);
            }
        }

        public final void cleanHeaders() {
            // Copying into a new map drops every header whose value is null or empty.
            Map<String, String> hs = new HashMap<>();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    hs.put(entry.getKey(), entry.getValue());
                }
            }
            headers.clear();
            headers.putAll(hs);
        }

        public final void addCommonHeaders() {
            // skipCache skips every header provider, including the parameters those providers add
            // through addParams.
            if (skipCache) {
                return;
            }

            List<BaseRequest> headerProviders = configProvider.paramProviders;
            if (headerProviders == null || headerProviders.size() == 0) {
                return;
            }

            for (BaseRequest requestProvider : headerProviders) {
                if (requestProvider == null) {
                    continue;
                }

                requestProvider.addParams(params);

                Map<String, String> paramsToMerge = requestProvider.getHeaders();
                if (paramsToMerge == null) {
                    continue;
                }

                for (Map.Entry<String, String> entry : paramsToMerge.entrySet()) {
                    // Header names that already exist, including ones set by the caller, are not
                    // overwritten.
                    if (!this.headers.containsKey(entry.getKey())) {
                        headers.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }

        public final void setUrl(String url) {
            params = new HashMap<>();
            this.url = configProvider.buildUrl(url);
        }

        public final void serializeBody(Object params) {
            // The JSON branch serializes the argument, while fillForm reads the params field.
            // mergeParams passes the field itself, so both branches see the same map.
            if (formEncoded) {
                FormBody.Builder builder = new FormBody.Builder();
                fillForm(builder);
                body = builder.build();
            } else {
                body = RequestBody.create(RetrofitServiceFactory.JSON_MEDIA_TYPE, JSONUtils.toJson(params));
            }
        }

        public final void fillForm(FormBody.Builder form) {
            Set<String> keys = params.keySet();
            String key = null;
            for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
                key = (String) iterator.next();
                // Each value is sent as its String.valueOf text.
                form.add(key, String.valueOf(params.get(key)));
            }
        }

        public RequestBuilder setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public RequestBuilder setCallback(ProgressListener pip) {
            // A null listener keeps the current one, so the default ProgressListener is not
            // replaced by null here.
            if (pip != null) {
                this.callback = pip;
            }
            return this;
        }

        /**
         * 自定义下载目标文件存储
         *
         * @param file     Target file to save download data.
         * @return 下载任务信息
         */
        public DownloadTask download(File file) {
            // buildTask reads this file's absolute path as the save path, so the file must not be
            // null.
            this.file = file;
            prepare();
            DownloadInfo info = buildTask();
            DownloadProgressListener listener = (DownloadProgressListener) callback;
            if (listener != null) {
                // The listener receives the info before any bytes arrive, so it already knows the
                // paths and the resume offset.
                listener.setInfo(info);
            }
            RetrofitHttpService service = getServiceFor(RequestType.Download);
            // These headers include the RANGE header that buildTask may have added after prepare.
            Observable<ResponseBody> responseObservable = service.download(url, params, headers);
            send();
            // The task returned here comes straight from DownloadTask.start, so it can be null.
            return getClient().enqueue(this, responseObservable, info, listener);
        }

        public final void send() {
            RequestHelper.logRequest(url, headers, params);
            // self is this builder, so this call shows its own loading view or dialog.
            self.showDialog();
            createCallback();
        }

        public final RetrofitHttpService getServiceFor(RequestType requestType) {
            RetrofitHttpService service = null;
            // Only Download and Upload get a dedicated service; any other type falls back to the
            // shared one built in init.
            service = getClient().createServiceFor(requestType, callback);
            if (service == null) {
                service = getService();
            }
            return service;
        }

        public final DownloadInfo buildTask() {
            DownloadInfo info = new DownloadInfo(url);
            // If getTempFilePath returns P for the URL, the data goes to P.tmp and P is used as
            // the progress path.
            info.tempPath = DownloadHelper.getTempFilePath(url) + ".tmp";
            info.tempProgressPath = DownloadHelper.getTempFilePath(url);
            info.savePath = file.getAbsolutePath();
            info.sync = ignoreError;
            info.breakPoint = resumable;
            // Without resume, no saved breakpoint is read and no range header is sent.
            if (!resumable) {
                return info;
            }
            DownloadInfo recordInfo = DownloadHelper.loadBreakPoint(this.url);
            if (recordInfo != null) {
                info.readLength = recordInfo.readLength;
                info.contentLength = recordInfo.contentLength;
            }
            // With 1024 bytes recorded, the request gets "RANGE: bytes=1024-", which asks only for
            // the rest. A recorded length of zero starts the download from the beginning.
            if (info.readLength > 0) {
                Logger.info("--->断点续传.");
                headers.put("RANGE", "bytes=" + info.readLength + "-");
            }
            Logger.info(info.toString());
            return info;
        }

        public final void createCallback() {
            new ProgressListener() {
                @Override
                public void onData(Object data) {
                    // The config hears of success first, then the loading UI is hidden, and then
                    // the caller's callback, if any, receives the data.
                    getConfig(RequestBuilder.this).onSuccess(data);
                    hideLoading(getSelf(RequestBuilder.this));
                    if (getCallback(RequestBuilder.this) != null) {
                        getCallback(RequestBuilder.this).onData(data);
                    }
                }

                @Override
                public void onResult(Result result) {
                    getConfig(RequestBuilder.this).onError(result);
                    hideLoading(getSelf(RequestBuilder.this));
                    // A toast with the result message appears only when showError is set.
                    if (shouldShowError(RequestBuilder.this)) {
                        ToastUtils.showToast(result.message);
                    }
                    if (getCallback(RequestBuilder.this) != null) {
                        getCallback(RequestBuilder.this).onResult(result);
                    }
                }
            };
        }

        public final void hideDialog() {
            // A loadingListener takes precedence; the dialog is used only when no listener is set.
            if (loadingListener != null) {
                loadingListener.onHide();
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        public final void showDialog() {
            if (loadingListener != null) {
                loadingListener.onShow();
            } else {
                // Showing a dialog that is already visible is skipped, just as hideDialog skips
                // dismissing one that is not showing.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        }

        public static boolean shouldShowError(RequestBuilder builder) {
            return builder.showError;
        }

        public static ProgressListener getCallback(RequestBuilder builder) {
            return builder.callback;
        }

        public static HttpConfig getConfig(RequestBuilder builder) {
            return builder.configProvider;
        }

        public static RequestBuilder getSelf(RequestBuilder builder) {
            return builder.self;
        }

        public static void hideLoading(RequestBuilder builder) {
            builder.hideDialog();
        }
    }
}
