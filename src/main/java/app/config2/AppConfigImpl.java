/*
 * Supplies app-wide configuration to the common layer: a loading dialog presenter, app type 0, the
 * version code and channel from AppUtils, and the token and user id read from the AccountService
 * that ComponentLocator returns. The event logger and report callback are created on first request
 * and then reused from the public fields, so assigning those fields beforehand replaces the
 * defaults. Exit and logout do nothing here.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;

import com.demo.biz_update.R;
import com.selbevia.midunovel.common.config.CommonComponent;

import app.component.ComponentLocator;
import app.config.AppConfig;
import app.dialog.LoadingDialogPresenter;
import app.mvp.dialog.DialogController;
import app.report.ReportCallback;
import app.io.zip.AppUtils;
import app.util.log.EventLogger;
import app.util2.ToastUtils;

import novel.rhino.service.account.AccountService;

public class AppConfigImpl implements AppConfig {
    public ReportCallback reportCallback;
    public EventLogger logCallback;

    @Override
    public DialogController createDialogController(Context context) {
        return new LoadingDialogPresenter(context);
    }

    @Override
    public int getAppType() {
        return 0;
    }

    @Override
    public int getVersionCode() {
        return AppUtils.getVersionCode();
    }

    @Override
    public EventLogger getEventLogger() {
        // Built only on the first call; the default logger's four methods discard every message.
        if (logCallback == null) {
            logCallback = new EventLogger() {
                @Override
                public void logEvent(String tag, String msg) {

                }

                @Override
                public void logError(String tag, String msg) {

                }

                @Override
                public void logWarning(String tag, String msg) {

                }

                @Override
                public void logDebug(String tag, String msg) {

                }
            };
        }
        return logCallback;
    }

    @Override
    public ReportCallback getReportCallback() {
        // Built on the first call; later calls return the same ReportCallbackImpl unless the field
        // has been replaced.
        if (reportCallback == null) {
            reportCallback = new ReportCallbackImpl();
        }

        return reportCallback;
    }

    @Override
    public String getChannel() {
        return AppUtils.getChannel(CommonComponent.get().getContext());
    }

    @Override
    public String getToken() {
        // The service is fetched from ComponentLocator on every call rather than kept in a field.
        AccountService accountService = ComponentLocator.getInstance().getComponent(AccountService.class);
        return accountService.getToken();
    }

    @Override
    public String getUserId() {
        AccountService accountService = ComponentLocator.getInstance().getComponent(AccountService.class);
        // String.valueOf converts the account's user id to its text form.
        return String.valueOf(accountService.getUserId());
    }

    @Override
    public void onAppExit() {

    }

    @Override
    public void loginOut() {

    }

    @Override
    public String getUserIdString() {
        // Delegates to getUserId, so both methods return the same text.
        return getUserId();
    }

    @Override
    public void showToast(Context context, String msg) {
        // Messages equal to the common network-error string are silently dropped. TextUtils.equals
        // also accepts a null msg, but context must not be null.
        if (TextUtils.equals(msg, context.getString(R.string.common_net_error))) {
            return;
        }

        ToastUtils.showToast(context, msg);
    }
}
