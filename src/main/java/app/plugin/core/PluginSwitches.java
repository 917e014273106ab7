/*
 * A global debug flag, false until some code sets it.
 */
package app.plugin.core;

public class PluginSwitches {

    public static boolean debugMode;
}
