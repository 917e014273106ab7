/*
 * Context for plugin code whose application context, resources, assets and class loader are left
 * for subclasses to supply. The base context is null, so methods that are not overridden have
 * nothing to delegate to.
 */
package app.plugin.loader.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

public abstract class PluginContextWrapper extends ContextWrapper {

    @Override
    public abstract Context getApplicationContext();

    @Override
    public abstract Resources getResources();

    @Override
    public abstract AssetManager getAssets();

    @Override
    public abstract ClassLoader getClassLoader();

    protected PluginContextWrapper() {
        super(null);
    }
}
