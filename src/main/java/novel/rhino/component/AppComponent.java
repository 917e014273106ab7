/*
 * Hooks into application startup: after the base component's own create step runs, it sets up
 * analytics tracking, but only when running in the app's main process.
 */
package novel.rhino.component;

import android.content.Context;

import app.report.ReportUploader;
import app.main.core.common.component.BaseComponent;
import app.io.zip.ProcessUtils;
import app.tracker.AnalyticsTracker;
import app.tracker.VersionPolicy;

public class AppComponent extends BaseComponent {

    /**
     * Order matters here: the tracker is initialised with its uploader before the version handler
     * is attached. The handler returns fixed constants, so changing what it reports means editing
     * these literals.
     */
    private void initDataTrack(Context applicationContext) {
        //数据埋点初始化
        AnalyticsTracker.init(applicationContext, new ReportUploader());
        AnalyticsTracker.setDataHandler(new VersionPolicy() {
            @Override
            public int getMinVersionCode() {
                return -1;
            }

            @Override
            public int getMaxVersionCode() {
                return 5270;
            }

            @Override
            public int getCode() {
                return -1;
            }
        });
    }

    @Override
    public void onApplicationCreate(Context applicationContext) {
        super.onApplicationCreate(applicationContext);
        // Other processes of the same app skip this branch, so tracking is set up in the main
        // process alone.
        if (ProcessUtils.isMainProcess(applicationContext)) {
            initDataTrack(applicationContext);
        }
    }

}
