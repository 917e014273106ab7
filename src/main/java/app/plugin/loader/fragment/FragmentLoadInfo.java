/*
 * Result type of createLoadInfo, built from a package name and a plugin flag.
 */
package app.plugin.loader.fragment;

public class FragmentLoadInfo {

    public FragmentLoadInfo(String packageName, boolean fromPlugin) {
    }
}
