/*
 * Looks up a plugin by package name or by component name; both lookups return null.
 */
package app.plugin.registry.component;

import android.content.ComponentName;

import java.util.concurrent.ConcurrentHashMap;

import app.plugin.registry.PluginInfo;

public class PluginComponentIndex {

    static {
        new ConcurrentHashMap<>();
    }

    public PluginInfo findPluginByName(String packageName) {
        return null;
    }

    public PluginInfo findPluginByComponent(ComponentName componentName) {
        return null;
    }
}
