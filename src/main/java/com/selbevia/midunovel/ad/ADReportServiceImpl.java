/*
 * Routed ARouter service that turns ad show and click events into analytics events. It copies ids
 * from the slot config and from the chosen ad id bean into a parameter map. It then queues the map
 * through the ReportService found by ComponentLocator. init does nothing, so no setup is needed
 * before use.
 */
package com.selbevia.midunovel.ad;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.component.ComponentLocator;

import java.util.HashMap;
import java.util.Map;

import novel.rhino.service.advert.AdReportService;
import novel.rhino.service.advert.bean.ADConfigBean;
import novel.rhino.service.advert.bean.IdsBean;
import novel.rhino.service.report.ReportService;

/*

 ad services implement

 */
@Route(path = "/advertisement/report/service")
public class ADReportServiceImpl implements AdReportService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void reportShow(ADConfigBean adConfigBean, IdsBean idsBean) {
        // Show events carry defaultChannel but no bookId; click events below swap that for the
        // bookId extra.
        Map<String, Object> paramsShow = new HashMap<>();
        paramsShow.put("id", idsBean.getId());
        paramsShow.put("channel", idsBean.getChannel());
        paramsShow.put("groupId", adConfigBean.getGroupId());
        paramsShow.put("defaultChannel", idsBean.getDefaultChannel());
        paramsShow.put("code", adConfigBean.getCode());
        ComponentLocator.getInstance().getComponent(ReportService.class).reportEventLater("ad_show", paramsShow);
    }

    @Override
    public void reportClick(ADConfigBean adConfigBean, IdsBean idsBean) {
        Map<String, Object> paramsClick = new HashMap<>();

        paramsClick.put("id", idsBean.getId());
        paramsClick.put("channel", idsBean.getChannel());
        paramsClick.put("groupId", adConfigBean.getGroupId());
        paramsClick.put("code", adConfigBean.getCode());

        paramsClick.put("bookId", idsBean.getExtra("bookId"));
        // Clicks are reported under the numeric event name 159, unlike show events.
        ComponentLocator.getInstance().getComponent(ReportService.class).reportEventLater("159", paramsClick);
    }

}
