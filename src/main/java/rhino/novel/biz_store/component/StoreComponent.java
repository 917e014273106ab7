/*
 * Hooks the store module into app startup: init only defers to BaseComponent, while
 * onApplicationCreate first runs the base step and then, in the main process alone, registers a
 * new StoreFeature callback with the located AppService.
 */
package rhino.novel.biz_store.component;

import android.content.Context;

import app.main.core.common.component.BaseComponent;
import app.io.zip.ProcessUtils;

import app.component.ComponentLocator;
import app.store.feature.StoreFeature;

import novel.rhino.service.app.AppService;

public class StoreComponent extends BaseComponent {
    @Override
    public void init(Context application) {
        super.init(application);
    }

    @Override
    public void onApplicationCreate(Context application) {
        super.onApplicationCreate(application);

        if (ProcessUtils.isMainProcess(application)) {
            ComponentLocator.getInstance()
                    .getComponent(AppService.class)
                    .registerCallback(new StoreFeature());
        }
    }
}
