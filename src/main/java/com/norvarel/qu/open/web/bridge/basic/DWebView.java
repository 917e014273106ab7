package com.norvarel.qu.open.web.bridge.basic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.norvarel.bridge.base.JSApiResolver;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.qu.open.web.qruntime.interfaces.OnScrollChangedCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Web view with the JS bridge: on creation it makes one instance of every API handler registered
 * with JSApiResolver and exposes it to pages under its name. Native code calls the page's handlers
 * through the page's _qappCallHandler and _qappHasHandler functions.
 */
public class DWebView extends WebView {
    public final Map<String, AbstractApiHandler> apiInstances = new HashMap<>();
    public OnScrollChangedCallback onScrollChangedCallback;

    public DWebView(Context context) {
        super(context);
        initBridge();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBridge();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public final void initBridge() {
        getSettings().setJavaScriptEnabled(true);
        for (Map.Entry<String, Class<? extends AbstractApiHandler>> entry : JSApiResolver.apiHandlers.entrySet()) {
            try {
                AbstractApiHandler handler = entry.getValue().newInstance();
                handler.setHybridContext(new HybridContext(this));
                apiInstances.put(entry.getValue().getName(), handler);
                addJavascriptInterface(new JSApiResolver(this, handler), entry.getKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The handler instance of this web view, by the handler's class name.
     */
    public AbstractApiHandler getApiInstance(String className) {
        return apiInstances.get(className);
    }

    /**
     * Calls the page's handler of that name with the arguments; the page's answer is not read.
     */
    public void callHandler(String method, Object[] args) {
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(arg);
        }
        evaluateJavascript("window._qappCallHandler&&window._qappCallHandler(" + JSONObject.quote(method) + "," + array + ")", null);
    }

    /**
     * Asks the page whether it has a handler of that name: true or false, or null when the answer
     * is neither.
     */
    public void hasJavascriptMethod(String method, final OnReturnValue<Boolean> onReturnValue) {
        evaluateJavascript("typeof window._qappHasHandler==='function'&&window._qappHasHandler(" + JSONObject.quote(method) + ")",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        onReturnValue.onValue("true".equals(value) ? Boolean.TRUE : "false".equals(value) ? Boolean.FALSE : null);
                    }
                });
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScroll(l, t);
        }
    }
}
