/*
 * Runs a web page inside an activity, surrounded by a toolbar, progress bar, pull-to-refresh
 * layout and network-error view. onViewCreated wires these up in order: status views, the JS API
 * object bound to this activity, toolbar listeners, web settings and the refresh layout. enter
 * then reads the address and display options from the launching intent and loads or reloads the
 * page. Page callbacks drive the progress bar, error view and refresh indicator, and toolbar,
 * title and option-menu changes requested by the page go through the IWebBaseView methods. A
 * shared view proxy supplies the host context, dialogs, toasts and activity results, while
 * visibility and page tracking follow onResume and onPause.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norvarel.qu.open.AbstractWebViewActivity;
import com.norvarel.qu.open.Const;
import com.norvarel.qu.open.web.bridge.basic.DWebView;
import com.norvarel.qu.open.web.bridge.basic.OnReturnValue;
import com.norvarel.qu.open.web.qruntime.interfaces.OnScrollChangedCallback;
import com.selbevia.midunovel.common.ui.BaseViewProxy;
import com.selbevia.midunovel.common.utils.RxJavaUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.visibility.VisibilityBase;
import app.visibility.VisibilityToggle;
import app.storage.cache.report.info.ReportInfo;
import app.util.statusbar.StatusBarUtils;
import app.events.ActivityResultBus;
import app.events.RapidClickCounter;
import app.mvp.dialog.DialogController;
import app.mvp.dialog.ToastView;
import app.net.error.ApiSubscriber;
import app.trace.log.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import web.view.widget.ToolbarVisibility;
import web.view.widget.NetworkErrorHelper;
import web.view.tools.PageTracker;
import web.view.js.JsBridgeUtils;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.R;
import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.bean.JsTitleBean;
import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.jsapi.BaseMDApi;
import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.jsapi.IWebBaseView;
import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.widget.WebToolBar;

/**
 * 基础的Web容器页面。
 */
public abstract class EvanBaseWebViewActivity extends AbstractWebViewActivity implements IWebBaseView, ReportInfo {

    /**
     * Set in initJsApi from the web view's API instance for getWebViewTag; it stays null when no
     * instance is registered, and only a non-null one is given this activity as its view.
     */
    public BaseMDApi jsApi;

    /**
     * Found in initToolbar; methods that can run before that check it for null.
     */
    public WebToolBar toolBar;

    public ProgressBar progressBar;
    public SmartRefreshLayout refreshLayout;
    /**
     * Shown in onResume and hidden in onPause; it is also returned as the visibility tracker and
     * passed to viewProxy.
     */
    public VisibilityToggle statsHelper = new VisibilityToggle();
    /**
     * Built at construction with this activity's lifecycle. It receives the activity itself only
     * in onViewCreated, gets onActivityResult forwarded to it, and has its dialog controller
     * destroyed in onDestroy.
     */
    public BaseViewProxy viewProxy =
        new BaseViewProxy(getLifecycle(), statsHelper, new ActivityResultBus());
    public NetworkErrorHelper errorHelper = new NetworkErrorHelper();
    public ToolbarVisibility toolbarVisibility = new ToolbarVisibility();

    /**
     * Starts true, so the first onResume after creation does not send native.viewDidActive; later
     * resumes do.
     */
    public boolean skipNextResume = true;

    /**
     * Reports a page view in onCreate, saves history on pause and removes it on resume.
     */
    public PageTracker pageTracker = new PageTracker(this, this);

    @CallSuper
    public void initRouter(Intent intent) {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    public void initRefreshLayout() {
        progressBar = findViewById(R.id.pb_web_progress);
        refreshLayout = findViewById(R.id.webview_smart_refresh_layout);
        // Pull refresh, load-more and auto load-more all start disabled; refresh is switched on by
        // startRefresh or setRefreshEnabled.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (hasWebView()) {
                    // Asks the page whether it defines native.showRefresh. True calls that handler
                    // so the page refreshes itself; false or no answer reloads the whole page.
                    getWebView().hasJavascriptMethod("native.showRefresh", new OnReturnValue<Boolean>() {

                        @Override
                        public void onValue(Boolean value) {
                            // A null answer is treated like false, and checking it first avoids
                            // unboxing null in the test below.
                            if (value == null) {
                                getWebView().reload();
                                return;
                            }
                            if (value) {
                                getWebView().callHandler("native.showRefresh", new Object[0]);
                            } else {
                                getWebView().reload();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void startRefresh() {
        refreshLayout.setEnableRefresh(true);
        // autoRefresh shows the indicator and fires the listener set in initRefreshLayout, so it
        // makes the same choice between page handler and reload as a user pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void stopRefresh() {
        // Also reached through pageFinish, which closes the indicator once a load completes.
        refreshLayout.finishRefresh();
    }

    @Override
    public String getPageTag() {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewProxy.destroyDialogController();
    }

    public final void initJsApi() {
        if (null != getWebView()) {
            // The cast requires the API registered for this tag to be a BaseMDApi or null.
            jsApi = (BaseMDApi) getWebView().getApiInstance(getWebViewTag());
            if (null != jsApi) {
                jsApi.setView(this);
            }
            // The empty download listener takes no action when the page starts a download.
            getWebView().setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                    long contentLength) {
                }
            });
        }
    }

    @NonNull
    public abstract String getWebViewTag();

    /**
     * 是否有webview实例
     */
    public boolean hasWebView() {
        return getWebView() != null;
    }

    /**
     * 标题为“关于我们”时，快速连续点击右侧文字进入实验室页面
     */
    public final void updateAboutMenu() {
        // The hook is installed only when the toolbar title equals this string exactly. A
        // RapidClickCounter built with 5 and 2000L records each tap on the right-hand text, and
        // its trigger opens the /lab/index route.
        if (toolBar != null && TextUtils.equals(toolBar.getTitle(), "关于我们")) {
            // Each qualifying title update builds a new counter and replaces the click listener,
            // so tap counts start over.
            RapidClickCounter clickCounter = new RapidClickCounter(5, 2000L);
            clickCounter.setListener(new RapidClickCounter.TriggerListener() {
                @Override
                public void onTriggered() {
                    ARouter.getInstance().build("/lab/index").navigation();
                }
            });
            toolBar.getRightText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickCounter.recordTap();
                }
            });
        }
        if (toolBar != null) {
            TextUtils.equals(toolBar.getTitle(), "帮助与反馈");
        }
    }

    public void initStatusViews() {
        View statusView = findViewById(R.id.web_status);
        View toolBarView = findViewById(R.id.content_view);
        errorHelper.init(statusView, getWebView());
        toolbarVisibility.bindViews(toolBarView);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.common_browser_md_base_webview_activity;
    }

    @Override public void setRefreshEnabled(boolean isEnabled) {
        refreshLayout.setEnableRefresh(isEnabled);
    }

    @Override
    public void back() {
        // Goes back through the page history first and finishes the activity only when there is
        // nothing to go back to.
        if (hasWebView() && getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            finish();
        }
    }

    @Override
    public void enter(){
        String url = getUrl();
        // Mode defaults to 1 when the intent has no such extra; only 2 changes the layout here.
        int mode = getIntent().getIntExtra(Const.WEBVIEW_MODE, 1);
        // 模式2：隐藏工具栏并全屏
        if(mode == 2){
            hideToolBar();
            setFullScreenStatus(true);
        }
        // Tinting is applied only when the custom flag is set, and translucency defaults to true.
        // initSystemBar is empty in this class, so the call does something only in a subclass that
        // overrides it.
        boolean customStatusColor = getIntent().getBooleanExtra(Const.WEBVIEW_SUPPORT_CUSTOM_STATUS_BAR, false);
        boolean translucent = getIntent().getBooleanExtra(Const.WEBVIEW_SUPPORT_TRANSLUCENT_STATUS_BAR,true);
        if(customStatusColor){
            initSystemBar(this,
                    getIntent().getIntExtra(Const.WEBVIEW_CUSTOM_STATUS_BAR_TINT_RESOURCE, R.color.q_bg_system_bar),
                    getIntent().getIntExtra(Const.WEBVIEW_CUSTOM_STATUS_BAR_TINT_RESOURCE_M, R.color.q_white_ff),
                    false,
                    translucent);
        }

        // 地址为空或没有WebView时按地址异常处理
        if (TextUtils.isEmpty(url) || getWebView() == null) {
            // An empty address or a missing web view shows the error view through onUrlException,
            // and nothing is loaded.
            onUrlException();
            return;
        }

        // 与当前地址相同时刷新，否则加载新地址
        if (url.equals(getWebView().getUrl())) {
            getWebView().reload();
        } else {
            getWebView().loadUrl(url);
        }
    }
    @Override
    public int getToolbarLayoutId() {
        return R.layout.common_browser_toolbar;
    }

    @Override
    public String getUrl() {
        // The standard extra takes precedence; the plain "url" extra is read only when that one is
        // missing or empty. The result is also kept in mOriginUrl, which onCreate passes to the
        // page tracker.
        mOriginUrl = getIntent().getStringExtra(Const.WEBVIEW_URL);
        if(TextUtils.isEmpty(mOriginUrl)){
            mOriginUrl = getIntent().getStringExtra("url");
        }
        return mOriginUrl;
    }

    @Override
    public void hideToolBar() {
        // Posted through subscribeWithLifecycle, so the hide runs on the main thread whatever
        // thread asks for it, and is tied to this activity's lifecycle.
        subscribeWithLifecycle("", new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                toolbarVisibility.hide();
            }
        });

    }

    @Override
    public void initSystemBar(Activity activity, int statusBarColor, int menuColor,
        boolean translucentNav /*透明导航栏*/, boolean transparentStatus /*透明状态栏*/) {
    }

    public void initToolbar() {
        // The toolbar layout must contain webToolBar. Back goes through back(), which prefers page
        // history, and close goes through the view proxy.
        toolBar = getToolbarLayout().findViewById(R.id.webToolBar);
        toolBar.setListener(new WebToolBar.ActionListener() {
            @Override
            public void onBackClick() {
                back();
            }

            @Override
            public void onCloseClick() {
                close();
            }
        });
    }

    public final boolean isDeepLinkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else if (url.startsWith("alipay") || url.startsWith("weixin")
            || url.startsWith("qruntime")) {
            return true;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        return true;
    }

    @Override
    public Context getHostContext() {
        return viewProxy.getHostContext();
    }

    @Override
    public void close() {
        viewProxy.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewProxy.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs whenever the content view changes and sets the status bar colour to white after the
        // new layout is in place.
        StatusBarUtils.setStatusBarColor(this, com.selbevia.midunovel.common.R.color.white);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTracker.reportPageView(mOriginUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
        statsHelper.hide();
        pageTracker.saveHistory();
    }

    @Override
    public void onProgressChanged(int newProgress) {
        super.onProgressChanged(newProgress);
        // At 100 the bar is hidden; any lower value shows it with that value, so 40 shows the bar
        // at 40.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag; each later resume tells the page it is active
        // again.
        if(skipNextResume) {
            skipNextResume = false;
        } else {
            if(getWebView() != null) {
                getWebView().callHandler("native.viewDidActive", new Object[0]);
            }
        }
        statsHelper.show();
        pageTracker.removeHistory();
    }

    @Override
    public void onTitleChanged(String title) {
        super.onTitleChanged(title);
        if (null != toolBar && null != title) {
            // A null title leaves the toolbar text unchanged, but the about-menu check below still
            // runs against the current title.
            toolBar.setTitle(title.toString());
        }
        updateAboutMenu();
    }

    @Override
    public void onUrlException() {
        super.onUrlException();
        if (errorHelper != null) {
            // Marks the error and updates the view at once, while pageError only marks it and
            // leaves the update to pageFinish.
            errorHelper.setNetworkError(true);
            errorHelper.updateVisibility();
        }
    }

    @Override
    public void onViewCreated() {
        getWebView();
        DWebView.setWebContentsDebuggingEnabled(false);
        super.onViewCreated();
        viewProxy.setHostActivity(this);
        initStatusViews();
        initJsApi();

        initToolbar();

        initWebSettings();

        // Refresh setup comes last; startRefresh, stopRefresh and setRefreshEnabled use
        // refreshLayout and need this step to have run.
        initRefreshLayout();
    }

    @Override
    public void pageError(View view, String url) {
        super.pageError(view, url);
        // Only sets the flag; the error view changes when pageFinish calls updateVisibility.
        errorHelper.setNetworkError(true);
    }

    @Override
    public void pageFinish(View view, String url) {
        super.pageFinish(view, url);
        if (hasWebView()) {
            // Network image loading is re-enabled after each finished page, matching the setting
            // in initWebSettings.
            getWebView().getSettings().setBlockNetworkImage(false);
        }
        // 网页加载完成就关掉加载动画
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        errorHelper.updateVisibility();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void pageStart(View view, String url, Bitmap favicon) {
        super.pageStart(view, url, favicon);
        progressBar.setVisibility(View.VISIBLE);
        // Each new load clears the error flag, so a retry that succeeds hides the error view when
        // pageFinish runs.
        errorHelper.setNetworkError(false);
    }

    @NonNull
    @Override
    public VisibilityBase getVisibilityTracker() {
        return statsHelper;
    }

    @Override
    public void setNavigationBarStyle(JsTitleBean titleBean) {
        // Only a non-null title replaces the toolbar text, while the style below is applied on
        // every call with a non-null bean.
        if (toolBar != null && titleBean != null) {
            if (titleBean.getTitle() != null) {
                toolBar.setTitle(titleBean.getTitle());
            }

            // White style turns fade on with the light look and enables the spacer; otherwise fade
            // is off, with the dark look and no spacer.
            if (titleBean.isWhiteStyle()) {
                toolBar.setFadeEnabled(true);
                toolBar.setLightStyle();
                toolbarVisibility.toggleSpacer(true);
            } else {
                toolbarVisibility.toggleSpacer(false);
                toolBar.setFadeEnabled(false);
                toolBar.setDarkStyle();
            }
            // The right-hand text is shown only for a menu whose name is not an empty string. Taps
            // are throttled to the first one per second, and each one calls the page handler named
            // by getRegister.
            if (titleBean.getSetOptionMenu() != null && !"".equals(titleBean.getSetOptionMenu().getName())) {
                toolBar.setRightTextVisible(true);
                if(null != titleBean.getSetOptionMenu()){
                    toolBar.setRightText(titleBean.getSetOptionMenu().getName());
                }
                RxJavaUtils.clicks(toolBar.getRightText()).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                    new ApiSubscriber<Object>() {
                        @Override public void onNext(Object o) {
                            super.onNext(o);
                            if(getWebView() != null) {
                                getWebView().callHandler(titleBean.getSetOptionMenu().getRegister(), new Object[0]);
                            }
                        }
                    });
            } else {
                toolBar.setRightTextVisible(false);
            }
        }
    }

    @Override
    public void setOptionMenuVisible(boolean show) {
        if (toolBar != null) {
            toolBar.setRightTextVisible(show);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(View view, String url) {
        // Returning true keeps the web view from loading the link; http and https links return
        // false and load in place.
        boolean deepLinkUrl = isDeepLinkUrl(url);
        boolean handled = false;
        if (deepLinkUrl) {
            // 交给外部应用处理时，不显示进度
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                Logger.error("ActivityNotFoundException: " + e.getLocalizedMessage());
                if (url.startsWith("alipay")) {
                    Toast.makeText(getApplicationContext(), "未检测到支付宝", Toast.LENGTH_SHORT).show();
                } else if (url.startsWith("weixin")) {
                    Toast.makeText(getApplicationContext(), "未检测到微信", Toast.LENGTH_SHORT).show();
                }
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void showToolBar() {
        subscribeWithLifecycle("", new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                toolbarVisibility.show();
            }
        });
    }

    public void subscribeWithLifecycle(Object value, ApiSubscriber<Object> subscriber) {
        // A null value becomes an empty string because Observable.just rejects null. The single
        // item is delivered on the main thread, and the subscription is bound to this activity's
        // lifecycle.
        Observable.just(value == null ? "" : value)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxJavaUtils.bindLifecycle(this))
            .subscribe(subscriber);
    }

    @NonNull
    @Override
    public DialogController getDialogController() {
        return viewProxy.getDialogController();
    }

    @NonNull
    @Override
    public ToastView getToastView() {
        return viewProxy.getToastView();
    }

    public void initWebSettings() {
        if (hasWebView()) {
            WebSettings setting = getWebView().getSettings();

            setting.setBlockNetworkImage(false);

            JsBridgeUtils.sanitizeWebView(getWebView());

            getWebView().setOnScrollChangedCallback(new OnScrollChangedCallback() {
                @Override
                public void onScroll(int dx, int dy) {
                    if (toolBar != null) {
                        // Only the vertical delta is forwarded to the toolbar; dx is ignored.
                        toolBar.onScroll(dy);
                    }
                }
            });


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebSettings webViewSettings = getWebView().getSettings();
                String url = getUrl();
                // Playback without a user gesture is allowed only when the address contains
                // autoPlay=1. For example, "...?autoPlay=1" sets the flag to false, while an empty
                // address keeps a gesture required.
                webViewSettings.setMediaPlaybackRequiresUserGesture(TextUtils.isEmpty(url) || !url.contains("autoPlay=1"));
            }
        }
    }
}
