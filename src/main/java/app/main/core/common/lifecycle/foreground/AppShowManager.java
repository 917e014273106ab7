/*
 * One shared registry of foreground listeners, kept in a copy-on-write list so adds and removes
 * never disturb a pass over the list.
 */
package app.main.core.common.lifecycle.foreground;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the AppShowListeners of the process.
 */
public class AppShowManager {

    public static final AppShowManager INSTANCE = new AppShowManager();

    public final List<AppShowListener> listeners = new CopyOnWriteArrayList<>();

    public static AppShowManager getInstance() {
        return INSTANCE;
    }

    public void addListener(AppShowListener listener) {
        // The contains check keeps each listener, by equals, in the list at most once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AppShowListener listener) {
        listeners.remove(listener);
    }
}
