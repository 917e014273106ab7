/*
 * Two web view helpers. sanitizeWebView turns off password saving and removes three named
 * JavaScript interfaces. createUserInfo fills a JsUserInfoBean from the AccountService login
 * state.
 */
package web.view.js;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.component.ComponentLocator;
import app.util2.DeviceInfo;

import novel.rhino.common.bean.user.UserInfoBean;
import novel.rhino.service.account.AccountService;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.bean.JsUserInfoBean;

public class JsBridgeUtils {

    public static void sanitizeWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    public static JsUserInfoBean createUserInfo(Context context) {
        // Both flags default to true, so a logged-in user gets a token, member id, IMEI and login
        // state "1".
        return createUserInfo(context, true, true);
    }

    public static JsUserInfoBean createUserInfo(Context ctx, boolean page, boolean save) {
        JsUserInfoBean bean = new JsUserInfoBean(ctx);
        AccountService service = ComponentLocator.getInstance().getComponent(AccountService.class);
        UserInfoBean data = service.getUserInfo();
        // If the user is logged out or has no user data, only the login state "0" is set.
        if (!service.isLogin() || data == null) {
            bean.setLoginState("0");
        } else {
            bean.setToken(service.getToken());
            // With save true, user id 42 gives the member id "42" and the state "1". With save
            // false, only the token and an empty device code are set, and no login state.
            if (save) {
                bean.setMemberId("" + data.getUser_id());
                bean.setImei(DeviceInfo.getImei(ctx));
                bean.setLoginState("1");
            }
            if (!save) {
                bean.setDeviceCode("");
            }
        }
        return bean;
    }
}
