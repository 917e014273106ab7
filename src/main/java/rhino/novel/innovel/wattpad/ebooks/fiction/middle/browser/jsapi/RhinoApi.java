/*
 * Concrete bridge that fills BaseMDApi's three hooks: a fixed package name for getPackageName,
 * user info built by JsBridgeUtils from the host's application context, and an update check
 * through ICheckUpdateService.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.jsapi;

import android.app.Activity;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import app.component.ComponentLocator;
import app.util2.ToastUtils;
import kotlin.Unit;
import novel.rhino.service.update.ICheckUpdateService;
import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.R;
import web.view.js.JsBridgeUtils;

public class RhinoApi extends BaseMDApi {
    @Override
    public String getName() {
        return "com.selbevia.evan";
    }

    @Override
    public String getUserInfo(BaseView view) {
        return JsBridgeUtils.createUserInfo(view.getHostContext().getApplicationContext()).toString();
    }

    @Override
    public void checkVersion(BaseView view, boolean isManualCheck) {
        // Casts the host context to Activity, so the view must be hosted by an activity or this
        // throws ClassCastException.
        Activity activity = (Activity) view.getHostContext();
        ComponentLocator.getInstance().getComponent(ICheckUpdateService.class).checkUpdate(activity, hasUpdate -> {
            // The "latest version" toast shows only for a manual check that found no update; the
            // lambda returns Unit because the callback is a Kotlin function.
            if (!hasUpdate && isManualCheck) {
                ToastUtils.showToast(activity, activity.getString(R.string.check_update_latest_version));
            }
            return Unit.INSTANCE;
        });
    }
}
