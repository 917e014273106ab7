package com.norvarel.qu.open;

import android.content.Context;

import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.base.model.ApiResponse;

import app.callback.ActionCallback;

/**
 * The host app's side of the bridge: what pages ask of the host (token, user, login and logout,
 * native pages, sharing...). Given to QApp.fastInit; HostApi forwards pages' host calls to it.
 */
public abstract class IH5LocaleBridge implements IH5Bridge {
    public abstract void writeCulog(HybridContext hybridContext, String log);

    public abstract void track(HybridContext hybridContext, ApiRequest.TrackerData trackerData);

    public abstract void pageBack(HybridContext hybridContext, CompletionHandler handler);

    public abstract void getSwitchFeature(String feature, CompletionHandler handler);

    public abstract void share(HybridContext hybridContext, ApiRequest.ShareItem shareItem, ActionCallback<ApiResponse.ShareInfo> callback);

    public abstract void getWxInfo(HybridContext hybridContext, ApiRequest.GetWxInfoItem item, ActionCallback<ApiResponse.WxInfo> callback);

    public abstract void getOauthToken(HybridContext hybridContext, ActionCallback<String> callback);

    public abstract void getPassportToken(HybridContext hybridContext, ActionCallback<ApiResponse.PassportTokenData> callback);

    public abstract String getToken(Context context);

    public abstract ApiResponse.UserInfo getUserInfo(HybridContext hybridContext);

    public abstract void logout(HybridContext hybridContext, ActionCallback<ApiResponse.LogoutInfo> callback);

    public abstract void bindPhone(HybridContext hybridContext, ActionCallback<ApiResponse.BindPhoneInfo> callback);

    public abstract void bindWx(HybridContext hybridContext, ActionCallback<ApiResponse.ErrInfo> callback);

    public abstract void socialLogin(HybridContext hybridContext, String type, ActionCallback<ApiResponse.LoginInfo> callback);

    public abstract void login(Context context);

    public abstract void login(HybridContext hybridContext, ActionCallback<ApiResponse.LoginInfo> callback);

    public abstract void openHostWebview(HybridContext hybridContext, ApiRequest.OpenHostWebViewItem item, ActionCallback<ApiResponse.OpenNativePageInfo> callback);

    public abstract void openNativePage(HybridContext hybridContext, ApiRequest.OpenNativePageItem item, ActionCallback<ApiResponse.OpenNativePageInfo> callback);

    public abstract void getAppOAuth(HybridContext hybridContext, ActionCallback<ApiResponse.OAuthData> callback);

    public abstract void getAppBuToken(HybridContext hybridContext, ActionCallback<ApiResponse.AppBuTokenData> callback);
}
