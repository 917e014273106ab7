/*
 * Base Application that hands component start-up and lifecycle events to ComponentManager.
 * attachBaseContext first lets the subclass set up its host context, then attaches components
 * through a loader that resolves each class name via PluginUtils, falls back to Class.forName, and
 * instantiates the class as a LazyComponentHolder. Configuration changes, low memory and
 * termination are forwarded to ComponentManager after the framework's own handling.
 */
package com.selbevia.midunovel.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import app.util.Logger;
import app.main.core.common.util.PluginUtils;
import app.component2.ComponentManager;
import app.component2.LazyComponentHolder;

abstract public class BaseApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called before initPlugins, so subclass set-up finishes before any component class is
        // loaded.
        initHostContext(base);
        initPlugins(base);
    }

    public void initPlugins(Context base) {
        // 先通过插件加载类, 找不到时回退到 Class.forName
        ComponentManager.attachComponents(className -> {
            Class<?> cls = PluginUtils.loadClass(className);
            if (cls == null) {
                // A missing class makes Class.forName throw here, outside the try below, so that
                // exception leaves the loader instead of being logged.
                cls = Class.forName(className);
            }
            try {
                return (LazyComponentHolder) cls.newInstance();
            } catch (InstantiationException e) {
                Logger.error(e);
            } catch (IllegalAccessException e) {
                Logger.error(e);
            } catch (Throwable e) {
                Logger.error(e);
            }
            // Any failure to instantiate or cast, including a class that is not a
            // LazyComponentHolder, is logged and yields null.
            return null;
        }, this, base);
    }

    public abstract void initHostContext(Context base);

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ComponentManager.dispatchConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ComponentManager.dispatchLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ComponentManager.terminateComponents();
    }
}
