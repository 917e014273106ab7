/*
 * Adds an event id to alert items and ties reporting to the dialog's listener. Each reporting
 * method asks the dialog for its AlertStateBase listener and calls onReportEventParams on it.
 */
package com.selbevia.midunovel.framework.ui.alert.item;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CallSuper;

import com.selbevia.midunovel.framework.ui.alert.JFAlertDialog;

import app.style.alert.state.AlertStateBase;

import java.util.Map;

public abstract class AlertReportItem extends AlertCommonItem {

    public String eventId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Returns null when the dialog has no listener. Unlike the other two methods, it does not
     * check eventId first.
     */
    public Map<String, Object> getReportParams(JFAlertDialog dialog) {

        AlertStateBase listener = dialog.getListener();
        if (listener != null) {
            listener.onReportEventParams();
            throw null;
        }

        return null;
    }

    public void bindReport(View v, JFAlertDialog dialog) {
        AlertStateBase listener = dialog.getListener();
        // Nothing happens when eventId is null or empty, or when the dialog has no listener.
        if (!TextUtils.isEmpty(eventId) && listener != null) {
            listener.onReportEventParams();
            throw null;
        }
    }

    /**
     * Overrides must call super. With no event id or no listener, it reports nothing and returns
     * false.
     */
    @CallSuper
    public boolean reportEvent(JFAlertDialog dialog) {
        AlertStateBase listener = dialog.getListener();
        if (!TextUtils.isEmpty(eventId) && listener != null) {
            listener.onReportEventParams();
            throw null;
        }
        return false;
    }

}
