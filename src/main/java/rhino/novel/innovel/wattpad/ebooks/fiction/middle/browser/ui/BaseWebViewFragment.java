/*
 * Hosts a QAppWebView inside a fragment and ties the web view's lifetime to the fragment's.
 * initView finds the web view, progress bar and toolbar, and registers this fragment as the page
 * and chrome listener. It then inflates any extra toolbar layout, loads the address from
 * getInitialUrl and injects an ad script interface. Visibility callbacks resume or pause the
 * lifecycle helper and, after the first showing, send the page its screen-lock state and
 * reactivation through bridge handlers. onDestroy tears the web view down, clears the BrowserFrame
 * static callback and drops pending toolbar messages, while shouldOverrideUrlLoading hands
 * app-scheme links to an external activity.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norvarel.qu.open.QApp;
import com.norvarel.qu.open.QAppWebView;
import com.norvarel.qu.open.web.qruntime.interfaces.IPageLifeCycleListener;
import com.norvarel.qu.open.web.qruntime.interfaces.IWebChromeClientListener;
import com.selbevia.midunovel.common.ui.BaseFragment;

import app.bridge.util.StringCache;
import app.trace.log.Logger;
import web.view.tools.WebViewHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.R;

/**
 * <p>
 * 基础WebView容器，需要嵌入Web页面的子Fragment继承此类。
 * 特性：
 * 1. 使用QWebView以实现页面生命周期回调
 * 2. 提供进度条用于展示加载进度
 * 3. 提供 Toolbar 作为H5未实现导航栏时的替代
 */
public abstract class BaseWebViewFragment extends BaseFragment implements
        IWebChromeClientListener, IPageLifeCycleListener {
    /**
     * Assigned in initView and null until then, so bridge calls such as setScreenLocked and the
     * visibility callbacks need initView to have run first.
     */
    public QAppWebView webView;
    public ProgressBar progressBar;
    public RelativeLayout toolbarLayout;
    /**
     * Created in initView around the toolbar layout; a message with what 0 shows the toolbar and 1
     * hides it.
     */
    public Handler handler;
    /**
     * Marked started at the top of initView and given the web view once it is found, then resumed
     * and paused with page visibility and destroyed in onDestroyView.
     */
    public WebViewHelper lifecycleHelper = new WebViewHelper();
    /**
     * Starts true, so the first onPageVisible skips the lock and reactivation calls and then
     * clears it; after that, both visibility callbacks notify the page.
     */
    public boolean firstVisit = true;
    /**
     * Set by loadInitialUrl and used in onDestroy as the key removed from StringCache.
     */
    public String url;

    /**
     * 通过反射清空 BrowserFrame 中静态的 sConfigCallback 引用，失败时忽略
     */
    public static void disableBrowserFrameConfig() {
        // Below API 16 the static field is reached through the declared types of
        // WebView.mWebViewCore and then mBrowserFrame; from 16 on, the class is looked up by name.
        // A missing field or class, or refused access, leaves everything unchanged.
        if (Build.VERSION.SDK_INT < 16) {
            try {
                Field field = WebView.class.getDeclaredField("mWebViewCore");

                field = field.getType().getDeclaredField("mBrowserFrame");
                field = field.getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                // A null target works because the field is static; setting it to null drops the
                // reference it held.
                field.set(null, null);
            } catch (NoSuchFieldException e) {
                // 忽略
            } catch (IllegalAccessException e) {
                // 忽略
            }

            // Returning here keeps the older path from also running the class-name lookup below.
            return;
        }

        try {
            Class<?> browserFrame = Class.forName("android.webkit.BrowserFrame");
            Field sConfigCallback = browserFrame.getDeclaredField("sConfigCallback");
            if (sConfigCallback != null) {
                sConfigCallback.setAccessible(true);
                sConfigCallback.set(null, null);
            }
        } catch (NoSuchFieldException e) {
            // 忽略
        } catch (ClassNotFoundException e) {
            // 忽略
        } catch (IllegalAccessException e) {
            // 忽略
        }

    }

    /**
     * 初始加载页面地址
     *
     * @return 页面地址 {@link String}
     */
    public abstract String getInitialUrl();

    /**
     * 获取Webview加载的初始布局id，默认提供R.layout.q_activity_abstract_webview
     *
     * @return WebView容器页面布局id
     */
    public int getWebViewLayoutId() {
        return R.layout.q_activity_abstract_webview;
    }

    /**
     * 页面可见时，激活前端页面生命周期回调
     */
    @Override
    public void onPageVisible() {
        super.onPageVisible();
        lifecycleHelper.resume();
        //是否第一次展示
        if (!firstVisit) {
            // On each later showing, lock status 0 is sent and then native.viewDidActive; the very
            // first showing sends neither.
            setScreenLocked(0);
            webView.callHandler("native.viewDidActive", new Object[0]);
        }
        // Cleared only after the check above, so just the first showing is skipped.
        if (firstVisit) {
            firstVisit = false;
        }
    }

    /**
     * 页面不可见时，告知前端页面生命周期回调
     */
    @Override
    public void onPageInvisible() {
        super.onPageInvisible();
        lifecycleHelper.pause();
        //是否第一次展示
        if (!firstVisit) {
            // Sends 1 when the page is hidden after its first showing; while firstVisit is still
            // true nothing is sent.
            setScreenLocked(1);
        }
    }

    @Override
    public int getLayoutId() {
        return getWebViewLayoutId();
    }

    /**
     * 通知前端切换屏幕锁定状态
     *
     * @param lockStatus 锁定状态值
     */
    public final void setScreenLocked(int lockStatus) {
        // The int goes to the page as its decimal string, so 0 is sent as "0".
        String jsonStatus = String.valueOf(lockStatus);
        webView.callHandler("switchScreenLocked", new String[]{jsonStatus});
    }

    @SuppressLint("JavascriptInterface")
    public final void injectAdInterface() {
        try {
            // Both classes and the factory method are resolved by name at run time; when any of
            // them is absent, the exception is printed and no interface is added.
            Class<?> ad_class = Class.forName("com.iclicash.advlib.__remote__.framework.Ch4omeFw.ICh4omeLike");
            Class<?> class_ad_browser = Class.forName("com.iclicash.advlib.ui.front.ADBrowser");
            Method get_js_interface = class_ad_browser.getDeclaredMethod("getADJavaScriptInterface", Context.class, ad_class);
            // The static factory is called with the application context and a null second
            // argument, and its result is exposed to page scripts under the name cpcAndroid.
            Object object = get_js_interface.invoke(null, QApp.get().getContext(), null);


            webView.addJavascriptInterface(object, "cpcAndroid");

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void loadInitialUrl() {
        // getInitialUrl is read on every call, so a subclass can return a different address for a
        // later load.
        url = getInitialUrl();

        // An address equal to the one already shown is reloaded rather than loaded again. An empty
        // address loads nothing, but the ad interface is still injected below.
        if (!TextUtils.isEmpty(url) && TextUtils.equals(url, webView.getUrl())) {
            webView.reload();
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        injectAdInterface();
    }

    /**
     * 获取扩展布局id，用于装配在WebView容器工具栏上
     *
     * @return 扩展布局id
     */
    public int getExtraLayoutId() {
        // 0 means no extra layout, so initView inflates nothing into the toolbar.
        return 0;
    }

    /**
     * 返回QAppWebView
     *
     * @return QAppWebView
     */
    public QAppWebView getWebView() {
        return webView;
    }

    /**
     * 绑定QAppWebView回调监听
     */
    public void bindWebViewListeners() {
        // Skipped when the layout has no q_web_view; this fragment then receives no page or chrome
        // callbacks.
        if (null != webView) {
            webView.setPageLifeCycleListener(this);
            webView.setWebChromeClientListener(this);
        }
    }

    /**
     * 判断是否是支付渠道deeplink地址
     */
    public final boolean isAppSchemeUrl(String url) {
        // Only the prefix is checked, so any URL starting with one of these three schemes counts;
        // url must be non-null.
        if (url.startsWith("alipay") || url.startsWith("weixin")
                || url.startsWith("qruntime")) {
            return true;
        }
        return false;
    }

    @Override
    public void initView(View view) {
        // markStart runs before the web view is found, and setWebView runs right after.
        lifecycleHelper.markStart();
        webView = view.findViewById(R.id.q_web_view);
        progressBar = view.findViewById(R.id.pb_web_progress);
        lifecycleHelper.setWebView(webView);

        bindWebViewListeners();

        //初始化
        toolbarLayout = view.findViewById(R.id.q_toolbar_layout);
        int extraLayoutId = getExtraLayoutId();
        if (extraLayoutId != 0) {
            // Inflated with toolbarLayout as the parent, so the extra views are attached inside
            // the toolbar.
            LayoutInflater.from(getHostContext()).inflate(extraLayoutId,
                    toolbarLayout);
        }
        handler = new ToolbarHandler(toolbarLayout);

        // Loading is the last step, after the listeners are bound, so the first progress and page
        // callbacks reach this fragment.
        loadInitialUrl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this page's cache entry, keyed by the address last set in loadInitialUrl.
        if (StringCache.contains(url)) {
            StringCache.getValues().remove(url);
        }
        if (webView != null) {
            // Detached from its parent before destroy; child views are cleared only when a parent
            // was found.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
                webView.removeAllViews();
            }
            webView.destroy();
            /** 释放加载corejs机制中的内存泄漏问题***/
            disableBrowserFrameConfig();
        }

        if (handler != null) {
            // A null token clears every pending message and callback, so no toolbar change arrives
            // after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper is released with the view, before the web view itself is destroyed in
        // onDestroy.
        lifecycleHelper.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onProgressChanged(int newProgress) {
        // Progress goes straight to the bar; the bar is hidden in pageFinish and, for app-scheme
        // links, in shouldOverrideUrlLoading.
        progressBar.setProgress(newProgress);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void pageError(View view, String url) {

    }

    @Override
    public void pageFinish(View view, String url) {
        // Nothing in this class makes the bar visible again after this.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void pageStart(View view, String url, Bitmap favicon) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(View view, String url) {
        // Returning true stops the web view from loading the link itself; every other URL returns
        // false and loads normally.
        if (isAppSchemeUrl(url)) {
            //如果是支付，不显示进度
            progressBar.setVisibility(View.GONE);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Any failure to start the activity is caught. A toast appears only for the two
                // payment prefixes; a qruntime link is only logged.
                startActivity(intent);
            } catch (Exception e) {
                Logger.error("ActivityNotFoundException: " + e.getLocalizedMessage());
                //当未检测到支付设备时，自行处理调起三方应用失败带来的错误提示
                if (url.startsWith("alipay")) {
                    Toast.makeText(getHostContext().getApplicationContext(), "未检测到支付宝", Toast.LENGTH_SHORT).show();
                } else if (url.startsWith("weixin")) {
                    Toast.makeText(getHostContext().getApplicationContext(), "未检测到微信", Toast.LENGTH_SHORT)
                            .show();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onTitleChanged(String title) {

    }

    /**
     * WebView容器工具栏Handler
     */
    public static class ToolbarHandler extends Handler {
        public RelativeLayout toolbarLayout;

        public ToolbarHandler(RelativeLayout layout) {
            this.toolbarLayout = layout;
        }

        @Override
        public void handleMessage(Message msg) {
            // Stays null when the inflated layout has no q_toolbar_layout; messages are then
            // ignored.
            if (toolbarLayout == null) {
                return;
            }

            // Any other message code is ignored.
            switch (msg.what) {
                case 0:
                    toolbarLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    toolbarLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
