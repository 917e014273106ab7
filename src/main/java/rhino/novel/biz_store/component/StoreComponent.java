package rhino.novel.biz_store.component;

import android.content.Context;

import framework.core.modular.runtime.base.BaseComponent;
import framework.core.modular.runtime.util.AppUtils;

import app.component.ComponentLocator;
import app.store.feature.StoreFeature;

import novel.rhino.service.app.AppService;

/**
 * Store module entry point. Its callback registration runs from onApplicationCreate, not from
 * init.
 */
public class StoreComponent extends BaseComponent {
    @Override
    public void init(Context application) {
        super.init(application);
    }

    @Override
    public void onApplicationCreate(Context application) {
        super.onApplicationCreate(application);

        // StoreFeature is registered only in the main process, so other processes never get this
        // callback. Each call adds a new StoreFeature instance.
        if (AppUtils.isMainProcess(application)) {
            ComponentLocator.getInstance()
                    .getComponent(AppService.class)
                    .registerCallback(new StoreFeature());
        }
    }
}
