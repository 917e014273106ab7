package app.plugin.core;

import java.util.List;

import app.plugin.registry.PluginInfo;

public class PluginManager {

    public static volatile PluginManager instance;

    /**
     * Returns null until instance is assigned, so callers must check.
     */
    public static PluginManager getInstance() {
        return instance;
    }

    public List<PluginInfo> getPlugins() {
        return null;
    }
}
