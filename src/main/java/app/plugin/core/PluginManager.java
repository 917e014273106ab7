/*
 * Holds a process-wide PluginManager, created on first getInstance call. The volatile field and
 * the second null check inside the class lock keep concurrent first calls to a single instance.
 * getPlugins returns null.
 */
package app.plugin.core;

import java.util.List;

import app.plugin.registry.PluginInfo;

public class PluginManager {

    public static volatile PluginManager instance;

    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    public List<PluginInfo> getPlugins() {
        return null;
    }
}
