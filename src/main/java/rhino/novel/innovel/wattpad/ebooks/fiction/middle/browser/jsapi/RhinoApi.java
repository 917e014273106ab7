package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.jsapi;

import com.selbevia.midunovel.common.mvp.view.BaseView;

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

    }
}
