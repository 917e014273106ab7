/*
 * Tracks a page for analytics from a PageInfo. It passes page-history calls to the tracker in
 * CommonComponent config and sends pageview events to its reporter. pageInfo must be non-null, and
 * every call does nothing when the page id is empty.
 */
package web.view.tools;

import android.text.TextUtils;

import com.selbevia.midunovel.common.config.CommonComponent;
import com.selbevia.midunovel.common.mvp.view.BaseView;
import com.selbevia.midunovel.common.utils.RxJavaUtils;

import app.page.PageInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面埋点帮助类。
 */
public class PageTracker {

    public PageInfo pageInfo;//页面参数。比如pageId等。

    public PageTracker(BaseView baseView, PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public final String getPageId() {
        return pageInfo.getPageId();
    }

    public final String getPageUrl() {
        return pageInfo.getPageUrl();
    }

    /**
     * 保存页面访问历史
     */
    public void saveHistory() {
        if (!TextUtils.isEmpty(getPageId())) {
            // History is saved through onActivityPause; removeHistory below calls
            // onActivityResume.
            CommonComponent.getConfig().getPageTracker().onActivityPause(getPageUrl(), getPageId());
        }
    }

    /**
     * 移除页面访问历史
     */
    public void removeHistory() {
        if (!TextUtils.isEmpty(getPageId())) {
            CommonComponent.getConfig().getPageTracker().onActivityResume(getPageUrl(), getPageId());
        }
    }

    /**
     * 埋点上报pageview事件
     *
     * @param url 页面链接
     */
    public void reportPageView(final String url) {
        if (!TextUtils.isEmpty(getPageId())) {
            // The map is built and reported on a background subscription that completes after
            // reporting. getPageId is read again there, so it reflects pageInfo at that moment.
            // Example: page id "home" with an empty url reports {pageName=home}, with no url key.
            RxJavaUtils.subscribeInBackground(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(final ObservableEmitter<Object> e) throws Exception {
                    Map<String, Object> pageInMap = new HashMap<>();//页面埋点
                    pageInMap.put("pageName", getPageId());
                    if (!TextUtils.isEmpty(url)) {
                        pageInMap.put("url", url);
                    }
                    CommonComponent.getConfig().getPageReporter().reportActivityPageView(pageInMap, getPageId());
                    e.onComplete();
                }
            });
        }
    }
}
