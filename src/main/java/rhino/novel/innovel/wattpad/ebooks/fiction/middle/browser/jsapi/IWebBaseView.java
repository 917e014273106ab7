/*
 * Extends BaseView with the callbacks BaseMDApi invokes on the main thread to change the
 * navigation bar style, option menu visibility and pull-to-refresh state of the page hosting the
 * web content.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.jsapi;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.bean.JsTitleBean;

public interface IWebBaseView extends BaseView {
    void setNavigationBarStyle(JsTitleBean jsTitleBean);

    void setOptionMenuVisible(boolean isVisible);

    void startRefresh();

    void stopRefresh();

    void setRefreshEnabled(boolean isEnabled);
}
