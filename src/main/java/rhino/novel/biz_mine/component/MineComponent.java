/*
 * Registers a MineTabProvider callback with the AppService component once the application is
 * created, and only in the main process; init only defers to BaseComponent.
 */
package rhino.novel.biz_mine.component;

import android.content.Context;

import app.main.core.common.component.BaseComponent;
import app.component.ComponentLocator;
import app.io.zip.ProcessUtils;

import app.mine.MineTabProvider;

import novel.rhino.service.app.AppService;

public class MineComponent extends BaseComponent {

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void onApplicationCreate(Context context) {
        super.onApplicationCreate(context);
        // Any other process that runs onApplicationCreate registers no provider, so the callback
        // exists once, in the main process.
        if (ProcessUtils.isMainProcess(context)) {
            ComponentLocator.getInstance().getComponent(AppService.class).registerCallback(new MineTabProvider());
        }
    }
}
