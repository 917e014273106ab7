package com.norvarel.bridge.base;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.JavascriptApi;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes pages' calls to API handlers. registerApiHandler names the handler classes; every web
 * view of the container registers one resolver per name as a JS object of that name, and a page
 * calls name.call(method, args, callbackId). The handler's method of that name (marked
 * JavascriptInterface or JavascriptApi, taking the args and optionally a CompletionHandler) runs,
 * and its answer goes back to the page's callback through a CompletionHandler; a method without
 * one also returns its value to the call.
 */
public class JSApiResolver {
    /** The page's function that receives answers: (callbackId, value). */
    public static final String CALLBACK_FUNCTION = "_qappBridgeCallback";

    public static final Map<String, Class<? extends AbstractApiHandler>> apiHandlers = new LinkedHashMap<>();

    public static void registerApiHandler(Class<? extends AbstractApiHandler> clazz, String name) {
        apiHandlers.put(name, clazz);
    }

    public final WebView webView;
    public final AbstractApiHandler handler;

    public JSApiResolver(WebView webView, AbstractApiHandler handler) {
        this.webView = webView;
        this.handler = handler;
    }

    @JavascriptInterface
    public String call(String method, String args, final String callbackId) {
        Method target = findMethod(method);
        if (target == null) {
            return null;
        }
        CompletionHandler<Object> completion = new CompletionHandler<Object>() {
            @Override
            public void complete(Object retValue) {
                answer(callbackId, retValue);
            }
        };
        try {
            if (target.getParameterTypes().length == 2) {
                target.invoke(handler, args, completion);
                return null;
            }
            Object value = target.invoke(handler, args);
            completion.complete(value);
            return value == null ? null : value.toString();
        } catch (Exception e) {
            e.printStackTrace();
            answer(callbackId, null);
            return null;
        }
    }

    public Method findMethod(String name) {
        for (Method method : handler.getClass().getMethods()) {
            if (!method.getName().equals(name) || !(method.isAnnotationPresent(JavascriptInterface.class)
                    || method.isAnnotationPresent(JavascriptApi.class))) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 1 && types[0] == Object.class
                    || types.length == 2 && types[0] == Object.class && types[1] == CompletionHandler.class) {
                return method;
            }
        }
        return null;
    }

    /**
     * Hands the value to the page's callback on the web view's thread; calls without a callback
     * id get no answer.
     */
    public void answer(String callbackId, Object value) {
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        final String script = "window." + CALLBACK_FUNCTION + "&&window." + CALLBACK_FUNCTION + "("
                + JSONObject.quote(callbackId) + "," + (value == null ? "null" : JSONObject.quote(value.toString())) + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
