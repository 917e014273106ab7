package app.main.core.common.util;

import android.content.Context;

import app.plugin.registry.PluginRegistry;

/**
 * Classes and contexts of installed plugins. With no plugin registry (no plugin installed) both
 * give null, and callers fall back to the host's own classes.
 */
public class PluginUtils {

    public static Class<?> loadClass(String className) {
        if (PluginRegistry.getRegistry() == null) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Context createPluginContext(String packageName) {
        if (PluginRegistry.getRegistry() == null || !PluginRegistry.isInstalled(packageName)) {
            return null;
        }
        return PluginRegistry.findPlugin(packageName).getApplication();
    }
}
