/*
 * Finds classes for a plugin, first in the plugin's own dex path, then through parentLoader. When
 * PluginFeatures.isSandboxed is true, names starting with android. or the framework plugin prefix
 * skip the plugin's own lookup and go straight to the parent. Exceptions from the own lookup are
 * swallowed, so any miss falls through to the parent.
 */
package app.plugin.loader;

import app.plugin.core.PluginFeatures;

import dalvik.system.BaseDexClassLoader;

public class PluginClassLoader extends BaseDexClassLoader {

    public String pluginName;
    public ClassLoader parentLoader;

    public String getPluginName() {
        return pluginName;
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {

        Class<?> cls = null;

        if (PluginFeatures.isSandboxed()) {
            if (!name.startsWith("android.") && !name.startsWith("com.norvarel.cydarex.plugin")) {
                try {
                    cls = super.findClass(name);
                } catch (Exception ignored) {
                }
            }
        } else {
            try {
                cls = super.findClass(name);
            } catch (Exception ignored) {
            }
        }

        if (cls == null) {
            // parentLoader must be set before a lookup falls back, or this line throws
            // NullPointerException; a missing class here surfaces as the parent's
            // ClassNotFoundException.
            cls = parentLoader.loadClass(name);
        }

        if (cls == null) {
            throw new ClassNotFoundException("can't find class " + name);
        }

        return cls;
    }

    protected PluginClassLoader() {
        super(null, null, null);
    }
}
