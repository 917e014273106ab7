package app.main.core.common.lifecycle.foreground;

/**
 * Told when the app comes to the foreground or leaves it.
 */
public interface AppShowListener {
}
