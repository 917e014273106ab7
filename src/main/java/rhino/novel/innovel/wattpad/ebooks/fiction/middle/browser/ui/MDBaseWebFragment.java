/*
 * Base fragment that hosts a web view inside a pull-to-refresh container, with a top progress bar,
 * a timed loading overlay and a network-error view, and binds a JavaScript API object to a view
 * callback. initView runs setup in a fixed sequence: bind the API, find the views, show the
 * overlay, configure the web view, then attach the error helper. Page callbacks then drive the UI:
 * pageStart shows progress and clears the error, onProgressChanged moves the bar, and pageFinish
 * or pageError hide the overlay. Refresh stays off until startRefresh or setRefreshEnabled enables
 * it.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.norvarel.qu.open.web.bridge.basic.OnReturnValue;
import com.norvarel.qu.open.web.qruntime.interfaces.OnScrollChangedCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import web.view.widget.NetworkErrorHelper;
import web.view.js.JsBridgeUtils;
import web.view.client.FileChooserHandler;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.R;
import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.bean.JsTitleBean;
import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.jsapi.BaseMDApi;
import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.jsapi.IWebBaseView;
import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.widget.MDWebView;

public abstract class MDBaseWebFragment extends BaseWebViewFragment implements IWebBaseView {
   public SmartRefreshLayout refreshLayout;
    public ProgressBar webProgressBar;
    public BaseMDApi jsApi;
    public ConstraintLayout loadingLayout;
    public LottieAnimationView loadingAnimation;
    /**
     * Created with the fragment so the page callbacks can use it; it is tied to a view only in
     * initStatusView.
     */
    public NetworkErrorHelper statusHelper = new NetworkErrorHelper();

    @Override
    public void onPageVisible() {
        super.onPageVisible();
    }

    /**
     * Does nothing if the web view does not exist yet. Network images are unblocked here and again
     * in pageFinish.
     */
    public void initWebView() {
        if (this.webView != null) {
            this.getWebView().getSettings().setBlockNetworkImage(false);
            JsBridgeUtils.sanitizeWebView(this.getWebView());
            // Forwards scroll offsets to onScrollChanged, which does nothing unless a subclass
            // overrides it.
            this.getWebView().setOnScrollChangedCallback(new OnScrollChangedCallback() {
                @Override
                public void onScroll(int l, int t) {
                    MDBaseWebFragment.this.onScrollChanged(l, t);
                }
            });
            // Only MDWebView accepts a chooser handler, and it keeps the handler only if its
            // chrome client already exists.
            if (this.getWebView() instanceof MDWebView) {
                ((MDWebView)this.getWebView()).setWebViewOpenFileChooser(new FileChooserHandler() {
                    @Override
                    public void openChooser(ValueCallback<Uri> fileChooserCallback, String acceptType, String capture) {
                    }

                    @Override
                    public boolean showFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                        return true;
                    }
                });
            }

        }
    }

    public void onScrollChanged(int l, int t) {
    }

    /**
     * Looks up the API object registered under getApiName and casts it to BaseMDApi, so an object
     * of another type throws ClassCastException. If the web view is null, jsApi keeps its old
     * value; if no API is registered, jsApi becomes null and nothing is bound. The API reports to
     * getWebBaseView when a subclass supplies one, and to this fragment otherwise.
     */
    public final void bindApi() {
        if (this.getWebView() != null) {
            this.jsApi = (BaseMDApi)this.getWebView().getApiInstance(this.getApiName());
            if (this.jsApi != null) {
                if (this.getWebBaseView() != null) {
                    this.jsApi.setView(this.getWebBaseView());
                } else {
                    this.jsApi.setView(this);
                }

            }
        }
    }

    @NonNull
    public abstract String getApiName();

    /**
     * Subclasses return another view target here; null makes bindApi use the fragment itself.
     */
    public IWebBaseView getWebBaseView() {
        return null;
    }

    public void hideLoading() {
        this.setLoadingVisible(false);
    }

    /**
     * Shows the overlay and posts a hide after 5000 ms, so the overlay goes away even if no page
     * callback ends it; pageFinish or pageError can hide it sooner. It needs loadingLayout from
     * initViews.
     */
    public void showLoadingTemporarily() {
        this.setLoadingVisible(true);
        this.loadingLayout.postDelayed(() -> {
            this.setLoadingVisible(false);
        }, 5000L);
    }

    public void initViews(View rootView) {
        this.webProgressBar = rootView.findViewById(R.id.pb_web_progress);
        this.refreshLayout = rootView.findViewById(R.id.webview_smart_refresh_layout);
        this.loadingLayout = rootView.findViewById(R.id.clLoading);
        this.loadingAnimation = rootView.findViewById(R.id.lottieLoading);
        // A repeat count of -1 makes the Lottie animation loop without end.
        this.loadingAnimation.setRepeatCount(-1);
        // Refresh and load-more start disabled. startRefresh or setRefreshEnabled(true) turns
        // refresh back on.
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (MDBaseWebFragment.this.webView != null) {
                    // Asks the page whether it defines "native.showRefresh". A null or false
                    // answer reloads the whole page. A true answer calls that handler with no
                    // arguments and leaves the refresh to the page.
                    MDBaseWebFragment.this.getWebView().hasJavascriptMethod("native.showRefresh", new OnReturnValue<Boolean>() {
                        @Override
                        public void onValue(Boolean retValue) {
                            if (retValue == null) {

                                MDBaseWebFragment.this.getWebView().reload();
                            } else if (retValue) {

                                MDBaseWebFragment.this.getWebView().callHandler("native.showRefresh", new Object[0]);
                            } else {
                                MDBaseWebFragment.this.getWebView().reload();
                            }

                        }
                    });
                }

            }
        });
    }

    public void initStatusView(View rootView) {
        View statusView = rootView.findViewById(R.id.web_status);
        this.statusHelper.init(statusView, this.getWebView());
    }

    /**
     * Requires initViews to have run, because loadingLayout and loadingAnimation are null before
     * then. The animation is cancelled before the overlay is hidden.
     */
    public final void setLoadingVisible(boolean visible) {
        if (visible) {
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.loadingAnimation.playAnimation();
        } else {
            this.loadingAnimation.cancelAnimation();
            this.loadingLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.common_browser_md_base_webview_fragment;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The order matters: initViews must come before showLoadingTemporarily, which needs the
        // overlay views. bindApi runs before the views exist, and initData is empty.
        this.initData();
        this.bindApi();
        this.initViews(rootView);
        this.showLoadingTemporarily();
        this.initWebView();
        this.initStatusView(rootView);
    }

    @Override
    public void onProgressChanged(int newProgress) {
        super.onProgressChanged(newProgress);
        // For example, 40 shows the bar at 40, while 100 hides it instead of drawing a full bar.
        if (newProgress == 100) {
            this.webProgressBar.setVisibility(View.GONE);
        } else {
            this.webProgressBar.setVisibility(View.VISIBLE);
            this.webProgressBar.setProgress(newProgress);
        }

    }

    @Override
    public void pageError(View view, String url) {
        super.pageError(view, url);
        // Marks the error and ends the overlay. pageStart clears the flag on the next load.
        this.statusHelper.setNetworkError(true);
        this.hideLoading();
    }

    @Override
    public void pageFinish(View view, String url) {
        super.pageFinish(view, url);
        if (this.getWebView() != null) {
            this.getWebView().getSettings().setBlockNetworkImage(false);
        }

        // startRefresh, stopRefresh and setRefreshEnabled use refreshLayout without this check and
        // require initViews to have run.
        if (this.refreshLayout != null) {
            this.refreshLayout.finishRefresh();
        }

        this.webProgressBar.setVisibility(View.GONE);
        this.hideLoading();
    }

    @Override
    public void pageStart(View view, String url, Bitmap favicon) {
        super.pageStart(view, url, favicon);
        this.webProgressBar.setVisibility(View.VISIBLE);
        // Clears any error left from the previous load and then recomputes the status view's
        // visibility.
        this.statusHelper.setNetworkError(false);
        this.statusHelper.updateVisibility();
    }

    @Override
    public void stopRefresh() {
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void startRefresh() {
        // Enabled first, because initViews leaves refresh disabled.
        this.refreshLayout.setEnableRefresh(true);
        this.refreshLayout.autoRefresh();
    }

    @Override
    public boolean shouldOverrideUrlLoading(View view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void setNavigationBarStyle(JsTitleBean title) {
    }

    @Override
    public void setRefreshEnabled(boolean isEnabled) {
        this.refreshLayout.setEnableRefresh(isEnabled);
    }

    @Override
    public void setOptionMenuVisible(boolean visible) {
    }

    public final void initData() {
    }
}
