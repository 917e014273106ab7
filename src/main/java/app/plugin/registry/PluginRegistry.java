/*
 * Static entry point over one shared PluginComponentIndex. Both findPlugin and isInstalled call
 * findPluginByName on that index, so they always agree for a given package name.
 */
package app.plugin.registry;

import java.util.ArrayList;

import app.plugin.registry.component.PluginComponentIndex;

public class PluginRegistry {

    public static PluginComponentIndex registry = new PluginComponentIndex();

    static {
        new ArrayList<>();
    }

    public static PluginComponentIndex getRegistry() {
        return registry;
    }

    /**
     * isInstalled is true only for a non-null match.
     */
    public static PluginInfo findPlugin(String packageName) {
        return registry.findPluginByName(packageName);
    }

    public static boolean isInstalled(String packageName) {
        return registry.findPluginByName(packageName) != null;
    }
}
