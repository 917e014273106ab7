/*
 * Describes a single plugin; getApplication returns null.
 */
package app.plugin.registry;

import android.app.Application;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 插件信息
 */
public class PluginInfo {

    static {
        new ConcurrentHashMap<>(1);
    }

    public Application getApplication() {
        return null;
    }
}
