package app.config;

import android.content.Context;

import java.util.Map;

import app.io.zip.AppUtils;
import app.mvp.dialog.DialogController;
import app.report.ReportCallback;
import app.util.log.EventLogger;

/**
 * What the app tells the common framework (CommonComponent.getConfig()): identity, version,
 * dialogs, toasts and the page reporting hooks.
 */
public interface AppConfig {
    DialogController createDialogController(Context context);

    int getAppType();

    int getVersionCode();

    EventLogger getEventLogger();

    ReportCallback getReportCallback();

    String getChannel();

    String getToken();

    String getUserId();

    void onAppExit();

    void loginOut();

    String getUserIdString();

    void showToast(Context context, String msg);

    default String getVersionName() {
        return AppUtils.getVersionName();
    }

    /** Page enter and leave marks; the app sets none. */
    default PageTracker getPageTracker() {
        return PageTracker.NONE;
    }

    /** Page-view reports; the app sets none. */
    default PageReporter getPageReporter() {
        return PageReporter.NONE;
    }

    interface PageTracker {
        PageTracker NONE = new PageTracker() {
        };

        default void onActivityResume(String pageName, String pageId) {
        }

        default void onActivityPause(String pageName, String pageId) {
        }

        default void onFragmentVisible(String pageName, String pageId) {
        }

        default void onFragmentInvisible(String pageName, String pageId) {
        }
    }

    interface PageReporter {
        PageReporter NONE = new PageReporter() {
        };

        default void reportActivityPageView(Map<String, Object> params, String pageName) {
        }

        default void reportFragmentPageView(Map<String, Object> params, String pageName) {
        }

        default void registerPageStats(Object pageStats, String pageName, String pageId) {
        }
    }
}
