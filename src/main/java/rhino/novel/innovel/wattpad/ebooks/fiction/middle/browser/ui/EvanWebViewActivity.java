/*
 * Routed web page activity for "/browser/webView" that fills its url, webViewUrl and cpcNo fields
 * before the base web activity builds, and ties its web view to the RhinoApi class name.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import sdk.base.app.common.page.state.InstanceStateHelper;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.jsapi.RhinoApi;

@Route(path = "/browser/webView")
public class EvanWebViewActivity  extends EvanBaseWebViewActivity  {
    @Autowired
    public String url;
    @Autowired
    public String webViewUrl;
    @Autowired
    public String cpcNo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A fresh launch hands the launching intent to initRouter, while a recreated activity
        // restores its state from the saved bundle instead. Both run before super.onCreate, so
        // whatever they set is in place when the base class's onCreate runs.
        if (savedInstanceState == null) {
            initRouter(getIntent());
        } else {
            InstanceStateHelper.restore(this, savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPageTag() {
        return null;
    }

    @NonNull
    @Override
    public String getWebViewTag() {
        return RhinoApi.class.getName();
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
    }

    @Override
    public boolean shouldOverrideUrlLoading(View view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Nullable
    @Override
    public String getRoutePath() {
        // Must stay equal to the @Route path on this class.
        return "/browser/webView";
    }
}
