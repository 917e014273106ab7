/*
 * Serves the "/browser/service" route by forwarding any URL to the "/browser/webView" page through
 * ARouter, and needs no setup, so init is empty.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import novel.rhino.service.browser.BrowserService;

import org.jetbrains.annotations.NotNull;

@Route(path = "/browser/service")
public class BrowserServiceImpl implements BrowserService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void openUrl(@NotNull Context context, @NotNull String url) {

        // The url travels as a Serializable extra under the key "url", so the target page must
        // read that same key; navigation starts from the caller's context.
        ARouter.getInstance().build("/browser/webView")
                .withSerializable("url", url)
                .navigation(context);
    }
}
