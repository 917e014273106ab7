package com.norvarel.qu.open.utlis;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.component.ComponentLocator;
import novel.rhino.service.report.ReportService;

/**
 * Web page timing reports, sent through the app's ReportService under the event id as text.
 */
public class ReportUtil {

    public static void reportTimeForWeb(Context context, String page, int eventId, long time, String title, String source, String uuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("time", time);
        params.put("title", title);
        params.put("source", source);
        params.put("uuid", uuid);
        ComponentLocator.getInstance().getComponent(ReportService.class).reportData(String.valueOf(eventId), params);
    }
}
