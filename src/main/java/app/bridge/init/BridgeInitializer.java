/*
 * Starts the app framework in two stages, a fast start with the application context, locale bridge
 * and native id, then a late start with the given context, and registers the API class under
 * "rhinoAppBridge".
 */
package app.bridge.init;

import android.content.Context;

import com.norvarel.bridge.base.JSApiResolver;
import com.norvarel.qu.open.IH5LocaleBridge;
import com.norvarel.qu.open.QApp;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.jsapi.BaseMDApi;

//应用程序初始化
public class BridgeInitializer {

    public static void init(Context context, IH5LocaleBridge h5LocaleBridge, Class<? extends BaseMDApi> apiClazz, String nativeId) {
        //初始化应用程序
        QApp.fastInit(context.getApplicationContext(),h5LocaleBridge, nativeId);
        QApp.lateInit(context);//在需要好的时候初始化
        JSApiResolver.registerApiHandler(apiClazz, "rhinoAppBridge");
    }
}
