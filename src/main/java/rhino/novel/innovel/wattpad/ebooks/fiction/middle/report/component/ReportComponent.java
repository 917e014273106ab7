/*
 * Application component for the report module: its init sets up the report database and starts
 * activity tracking when InitChecker allows it for this context. Each constructed instance
 * replaces the static instance, so get returns the most recently created one, or null before any
 * exists.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.report.component;

import android.content.Context;

import app.main.core.common.component.BaseComponent;
import app.util.InitChecker;

import app.report.lifecycle.ActivityTracker;
import app.report.storage.ReportDatabase;

/**
 * 正常的 application component 入口
 */

public class ReportComponent extends BaseComponent {

    public static ReportComponent instance;

    public ReportComponent() {
        instance = this;
    }

    public static ReportComponent get() {
        return instance;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Failed reports are kept in this module's database.
        ReportDatabase.getInstance().init(context);

        if (InitChecker.shouldInit(context)) {
            ActivityTracker.getInstance().start(context);
        }
    }

    public boolean isSwitchV2() {
        return true;
    }

}
