/*
 * Static helpers used around HTTP requests. signParams builds a sorted key=value string from
 * request parameters and hands it to a native routine. encryptParams turns parameters into JSON,
 * secures it and returns Base64 text. logRequest prints the request with its calling source
 * location in debuggable builds. checkNetworkOrNotify stops a request when the network is down and
 * tells the listener later. The last* fields are shared static state that recordCaller writes and
 * getCallerStack reads.
 */
package app.network.http;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.inno.innosecure.InnoSecureUtils;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.cydarex.utils.NativeUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.selbevia.midunovel.common.utils.NetworkUtils;

import app.http.listener.ProgressListener;
import app.http.result.Result;
import app.lifecycle.RequestHolder;
import app.log.Logger;

import io.reactivex.Observable;
import io.reactivex.internal.fuseable.HasUpstreamObservableSource;
import io.reactivex.internal.operators.observable.ObservableHide;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class RequestHelper {

    /**
     * Overwritten by each successful recordCaller call and never cleared, so these fields hold the
     * last frame recorded.
     */
    public static String lastFileName;

    public static String lastMethodName;

    public static int lastLineNumber;

    public static String signParams(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        // TreeMap sorts keys in natural String order, so the joined string does not depend on the
        // input map's order: {b=2, a=1, c=null} becomes "a=1&b=2&c=", with a null value written as
        // empty text and the trailing & cut off by the substring.
        TreeMap<String, Object> map = new TreeMap<String, Object>(params);
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> item : map.entrySet()) {
                String key = item.getKey();
                Object valueObj = item.getValue();
                String value = valueObj == null ? "" : valueObj.toString();
                sb.append(key);
                sb.append("=");
                sb.append(value);
                sb.append("&");
            }
            return NativeUtils.getInnoSoInfo(sb.substring(0, sb.length() - 1));
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void recordCaller(StackTraceElement caller[], int level) {
        try {
            lastFileName = caller[level].getFileName();
            lastMethodName = caller[level].getMethodName();
            lastLineNumber = caller[level].getLineNumber();
        } catch (Exception e) {
            Logger.debug("Http Request getMethodNames error" + e.getMessage());
        }
    }

    // 返回指定栈帧的 [文件名-方法名-行号]
    public static String getCallerStack(StackTraceElement caller[], int level) {
        recordCaller(caller, level);
        return "[" + lastFileName + "-" + lastMethodName + "-" + lastLineNumber + "]";
    }

    /**
     * 将参数转为json并加密，返回Base64编码的结果
     */
    public static String encryptParams(Map<String, Object> params, String timestamp) {
        JSONObject jsonObject = new JSONObject();
        try {
            // An exception stops the loop but keeps the entries already put. A null params map
            // also throws here, so "{}" is the JSON that gets secured.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        Application application = App.getApplication();
        byte[] bytes = InnoSecureUtils.secureSo(application, json, timestamp);
        // Callers get "" rather than null when securing fails.
        if (bytes == null) {
            Logger.debug("inno secure failed");
            return "";
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);

    }

    public static void logRequest(String url, Map<String, String> headers, Map<String, Object> params) {
        if (!App.debuggable) return;

        // Frame 0 is logRequest itself, because the Throwable is created here; level 3 therefore
        // skips logRequest, its caller and that caller's caller, and reports the frame one step
        // further up.
        StackTraceElement caller[] = (new Throwable()).getStackTrace();
        String callerInfo = getCallerStack(caller, 3);
        StringBuilder sb = new StringBuilder();
        sb.append(callerInfo);
        sb.append("url" + ":" + url);
        sb.append("\r\n");
        sb.append("header" + ":" + JSONUtils.toJson(headers));
        sb.append("\r\n");
        sb.append("params" + ":" + JSONUtils.toJson(params));
        Logger.info(sb.toString());
    }
    public static boolean checkNetworkOrNotify(RequestHolder requestHolder, ProgressListener listener) {
        // Returns false at once when offline; the listener, if there is one, is called about 500
        // ms later on the main thread, after this method has returned.
        if (!NetworkUtils.isNetworkAvailable(App.getApplication())) {
            if (listener != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 如果有对应的界面，且界面被销毁了，则不返回
                        if (requestHolder != null) {
                            Observable rxScope = requestHolder.getLifecycleObservable();
                            // The destroyed check applies only when the observable is an
                            // ObservableHide whose source() is a BehaviorSubject; any other shape
                            // falls through and the listener is still called.
                            if (rxScope instanceof ObservableHide) {
                                HasUpstreamObservableSource isolationScope = (ObservableHide) rxScope;
                                if (isolationScope.source() instanceof BehaviorSubject) {
                                    BehaviorSubject lifecycleSubject = (BehaviorSubject) isolationScope.source();
                                    if (FragmentEvent.DESTROY_VIEW.equals(lifecycleSubject.getValue()) || ActivityEvent.DESTROY.equals(lifecycleSubject.getValue())) {
                                        Logger.info("HttpLog", "Activity/Fragment" + " has been destroyed");
                                        return;
                                    }
                                }
                            }
                        }
                        // The listener receives a Result with code -10000 and this message; when
                        // the network is available, no callback is made and true is returned.
                        listener.onResult(new Result(-10000, "当前网络不给力，请检查网络"));
                    }
                }, 500);
            }
            return false;
        }
        return true;
    }

}
