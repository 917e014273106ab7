package app.lifecycle;

import io.reactivex.Observable;

/**
 * A screen that issues requests: its lifecycle events, so a reply can be dropped once the screen
 * is destroyed.
 */
public interface RequestHolder {
    Observable<?> getLifecycleObservable();
}
