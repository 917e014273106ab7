/*
 * Implements the host side of IH5LocaleBridge for web pages: it answers identity requests from
 * AccountService, routes login requests to "/account/login" with ARouter, and opens links either
 * through ConfigureService.openScheme or inside the current WebView. Lookups go through
 * ComponentLocator on every call, so no account state is cached here.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.jsapi;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.inno.innosdk.pb.InnoMain;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.qu.open.IH5LocaleBridge;

import app.callback.ActionCallback;

import app.util2.PushManager;

import app.component.ComponentLocator;

import novel.rhino.service.account.AccountService;
import novel.rhino.service.config.ConfigureService;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.component.BrowserComponent;

public class LocalBridge extends IH5LocaleBridge {
    @Override
    public void writeCulog(HybridContext hybridContext, String log) {

    }

    @Override
    public void track(HybridContext hybridContext, ApiRequest.TrackerData trackerData) {

    }

    @Override
    public void pageBack(HybridContext hybridContext, CompletionHandler handler) {

    }

    @Override
    public void getSwitchFeature(String feature, CompletionHandler handler) {

    }

    @Override
    public void share(HybridContext hybridContext, ApiRequest.ShareItem shareItem, ActionCallback<ApiResponse.ShareInfo> actionCallback) {

    }

    @Override
    public void getWxInfo(HybridContext hybridContext, ApiRequest.GetWxInfoItem getWxInfoItem, ActionCallback<ApiResponse.WxInfo> actionCallback) {

    }

    @Override
    public void getOauthToken(HybridContext hybridContext, ActionCallback<String> actionCallback) {

    }

    @Override
    public void getPassportToken(HybridContext hybridContext, ActionCallback<ApiResponse.PassportTokenData> actionCallback) {

    }

    @Override
    public String getToken(Context context) {
        // Returns AccountService's token without checking login state, unlike getUserInfo.
        return ComponentLocator.getInstance().getComponent(AccountService.class).getToken();
    }

    @Override
    public ApiResponse.UserInfo getUserInfo(HybridContext hybridContext) {
        ApiResponse.UserInfo userInfo = new ApiResponse.UserInfo();
        // tk comes from InnoMain with the browser component's context; tuid and oaid come from
        // PushManager.
        userInfo.tk = InnoMain.loadInfo(BrowserComponent.get().getContext());
        userInfo.tuid = PushManager.getTuid();
        userInfo.oaid = PushManager.getOaid();
        // token is filled only while logged in and is "" otherwise; loginMode mirrors the same
        // check as 1 or -1.
        userInfo.token = ComponentLocator.getInstance().getComponent(AccountService.class).isLogin() ? ComponentLocator.getInstance().getComponent(AccountService.class).getToken() : "";
        // Concatenating with "" turns the user id into a string.
        userInfo.memberId = "" + ComponentLocator.getInstance().getComponent(AccountService.class).getUserId();
        // mobile is filled from the account's open id.
        userInfo.mobile = ComponentLocator.getInstance().getComponent(AccountService.class).getOpenId();
        userInfo.loginMode = ComponentLocator.getInstance().getComponent(AccountService.class).isLogin() ? 1 : -1;
        return userInfo;
    }

    @Override
    public void logout(HybridContext hybridContext, ActionCallback<ApiResponse.LogoutInfo> actionCallback) {
        // Delegates logout to AccountService.
        ComponentLocator.getInstance().getComponent(AccountService.class).logout();
    }

    @Override
    public void bindPhone(HybridContext hybridContext, ActionCallback<ApiResponse.BindPhoneInfo> actionCallback) {

    }

    @Override
    public void bindWx(HybridContext hybridContext, ActionCallback<ApiResponse.ErrInfo> actionCallback) {

    }

    @Override
    public void socialLogin(HybridContext hybridContext, String type, ActionCallback<ApiResponse.LoginInfo> actionCallback) {

    }

    @Override
    public void login(Context context) {
        ARouter.getInstance()
                .build("/account/login")
                .navigation();
    }

    @Override
    public void login(HybridContext hybridContext, ActionCallback<ApiResponse.LoginInfo> actionCallback) {
        ARouter.getInstance()
                .build("/account/login")
                .navigation();
    }

    @Override
    public void openHostWebview(HybridContext hybridContext, ApiRequest.OpenHostWebViewItem openHostWebViewItem, ActionCallback<ApiResponse.OpenNativePageInfo> actionCallback) {
        // Needs an item with a non-empty url; otherwise returns without calling back.
        if (openHostWebViewItem == null || TextUtils.isEmpty(openHostWebViewItem.url)) {
            return;
        }
        // The scheme is opened only when a callback is supplied, and that callback then receives
        // an empty OpenNativePageInfo.
        if (actionCallback != null) {
            ComponentLocator.getInstance()
                    .getComponent(ConfigureService.class)
                    .openScheme(hybridContext.getContext(), openHostWebViewItem.url);
            actionCallback.action(new ApiResponse.OpenNativePageInfo());
        }
    }

    @Override
    public void openNativePage(final HybridContext hybridContext, final ApiRequest.OpenNativePageItem openNativePageItem, ActionCallback<ApiResponse.OpenNativePageInfo> actionCallback) {
        // A missing context, activity, WebView, item or options map ends the call with no
        // navigation.
        if (hybridContext == null || hybridContext.getActivity() == null || hybridContext.getWebView() == null || openNativePageItem == null || openNativePageItem.options == null) {
            return;
        }
        if (hybridContext.getWebView() instanceof WebView) {
            // A string "target" equal to "false" keeps navigation in the page: options
            // {"target":"false"} load schemeUrl in this WebView, while {"target":"true"}, a
            // non-string target or no target falls through to openScheme.
            Object target = openNativePageItem.options.get("target");
            if (target instanceof String) {
                String val = (String) target;
                if (!TextUtils.isEmpty(val) && TextUtils.equals(val, "false")) {
                    // 在当前 WebView 中 打开新的 Url
                    hybridContext.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread because the WebView is fetched anew
                            // when the runnable runs.
                            if (hybridContext.getWebView() instanceof WebView) {
                                ((WebView) hybridContext.getWebView()).loadUrl(openNativePageItem.schemeUrl);
                            }
                        }
                    });
                    return;
                }
            }
        }

        // Default path: ConfigureService resolves schemeUrl with the hybrid context's context.
        ComponentLocator.getInstance()
                .getComponent(ConfigureService.class)
                .openScheme(hybridContext.getContext(), openNativePageItem.schemeUrl);

    }

    @Override
    public void getAppOAuth(HybridContext hybridContext, ActionCallback<ApiResponse.OAuthData> actionCallback) {
        // Without a callback nothing is built; with one it receives the current token and a fixed
        // app id.
        if (actionCallback != null) {
            ApiResponse.OAuthData oAuthData = new ApiResponse.OAuthData();
            oAuthData.token = ComponentLocator.getInstance().getComponent(AccountService.class).getToken();
            oAuthData.appId = "YOUR_APP_ID";
            actionCallback.action(oAuthData);
        }
    }

    @Override
    public void getAppBuToken(HybridContext hybridContext, ActionCallback<ApiResponse.AppBuTokenData> actionCallback) {

    }
}
