/*
 * Checked exception that holds only a message, passed straight to Exception.
 */
package com.norvarel.cydarex.plugin.log;

public class PluginLogger$LogException extends Exception {
    public PluginLogger$LogException(String message) {
        super(message);
    }
}
