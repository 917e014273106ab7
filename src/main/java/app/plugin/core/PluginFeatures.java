/*
 * Reports the plugin sandbox switch as a constant false.
 */
package app.plugin.core;

/**
 * 插件兼容功能开关
 */

public class PluginFeatures {

    public static boolean isSandboxed() {
        return false;
    }
}
