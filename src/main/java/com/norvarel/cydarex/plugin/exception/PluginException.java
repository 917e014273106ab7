package com.norvarel.cydarex.plugin.exception;

/**
 * Checked exception of the plugin framework: a plugin, or a class it should hold, can't be found.
 */
public class PluginException extends Exception {
    public PluginException(String message) {
        super(message);
    }
}
