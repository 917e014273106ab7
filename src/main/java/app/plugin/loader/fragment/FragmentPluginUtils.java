/*
 * Works out whether a fragment comes from a plugin and, if so, which plugin package it belongs to.
 * createLoadInfo compares class loaders, then resolves the package and looks it up in
 * PluginRegistry.
 */
package app.plugin.loader.fragment;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.plugin.loader.PluginClassLoader;
import app.plugin.registry.PluginRegistry;

public class FragmentPluginUtils {

    public static FragmentLoadInfo createLoadInfo(Fragment fragment, Context context) {
        // A plugin fragment is one whose class loader differs from the host context's; for host
        // fragments the package stays "".
        boolean fromPlugin = fragment.getClass().getClassLoader() != context.getClassLoader();
        String packageName = "";
        if (fromPlugin) {
            packageName = getPluginPackage(fragment);
            registerPackage(fragment, packageName);
        }
        return new FragmentLoadInfo(packageName, fromPlugin);
    }

    public static void registerPackage(Fragment fragment, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            // Null or empty names skip the registry lookup.
            PluginRegistry.findPlugin(packageName);
        }
    }

    public static String getPluginPackage(Fragment fragment) {
        if (fragment == null) {
            return null;
        } else {
            String packageName = null;
            ClassLoader classLoader = fragment.getClass().getClassLoader();
            if (classLoader instanceof PluginClassLoader) {
                packageName = ((PluginClassLoader) classLoader).getPluginName();
            }

            // The fragment's "fragment_package" argument is used only when the loader gives no
            // name, for example when the loader is not a PluginClassLoader; the result may still
            // be null.
            if (TextUtils.isEmpty(packageName) && fragment.getArguments() != null) {
                packageName = fragment.getArguments().getString("fragment_package");
            }

            return packageName;
        }
    }
}
