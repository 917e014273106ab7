/*
 * Component base that, in the main process only, keeps the context passed to init as the host
 * context and creates a plugin context for the package named by getPluginPackageName. getContext
 * prefers that plugin context and otherwise falls back to BaseComponent's context, so it behaves
 * like BaseComponent in other processes, before init, or when no plugin context is created.
 */
package com.selbevia.midunovel.common.component;

import android.content.Context;

import app.main.core.common.component.BaseComponent;
import app.main.core.common.util.PluginUtils;
import app.io.zip.ProcessUtils;

public abstract class PluginComponent extends BaseComponent {

    public Context hostContext;
    public Context pluginContext;

    @Override
    public Context getContext() {
        return pluginContext != null ? pluginContext : super.getContext();
    }

    public Context getHostContext() {
        return hostContext;
    }

    public Context getPluginContext() {
        return pluginContext;
    }

    public String getPluginPackageName() {
        // Overridable; by default returns the fully qualified name of PluginComponent itself.
        return PluginComponent.class.getName();
    }

    @Override
    public void init(Context base) {
        super.init(base);
        if (ProcessUtils.isMainProcess(base)) {
            hostContext = base;
            pluginContext = PluginUtils.createPluginContext(getPluginPackageName());
        }
    }
}
