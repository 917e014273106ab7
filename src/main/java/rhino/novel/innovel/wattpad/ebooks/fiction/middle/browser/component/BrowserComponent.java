/*
 * App component that wires the web bridge at startup. The constructor publishes itself in the
 * static instance that get() returns. onApplicationCreate initializes the bridge with LocalBridge
 * and RhinoApi and registers EvanWebViewActivity, but only in the main process.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.component;

import android.content.Context;

import com.norvarel.qu.open.QApp;

import app.bridge.init.BridgeInitializer;
import app.io.zip.ProcessUtils;

import app.main.core.common.component.BaseComponent;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.jsapi.LocalBridge;
import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.jsapi.RhinoApi;
import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.ui.EvanWebViewActivity;

public class BrowserComponent extends BaseComponent {

    /**
     * Holds the most recently constructed component; it is null until one is created and is
     * replaced if another one is.
     */
    public static BrowserComponent instance;

    public static BrowserComponent get() {
        return instance;
    }

    public BrowserComponent() {
        instance = this;
    }

    @Override
    public void onApplicationCreate(Context context) {
        super.onApplicationCreate(context);
        // Other processes skip both the bridge setup and the activity registration.
        if (ProcessUtils.isMainProcess(context)) {
            BridgeInitializer.init(context, new LocalBridge(), RhinoApi.class, "125");
            QApp.registerWebViewActivity(EvanWebViewActivity.class);

        }
    }
}
