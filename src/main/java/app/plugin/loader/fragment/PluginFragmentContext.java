/*
 * Supplies the four required overrides and the theme getter, and every one returns null. setTheme
 * does nothing, so getTheme still returns null after it is called.
 */
package app.plugin.loader.fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

@SuppressWarnings("WeakerAccess")
public class PluginFragmentContext extends PluginContextWrapper {

    @Override
    public Context getApplicationContext() {
        return null;
    }

    @Override
    public AssetManager getAssets() {
        return null;
    }

    @Override
    public ClassLoader getClassLoader() {
        return null;
    }

    @Override
    public Resources getResources() {
        return null;
    }

    @Override
    public Resources.Theme getTheme() {
        return null;
    }

    @Override
    public void setTheme(int resid) {

    }
}
