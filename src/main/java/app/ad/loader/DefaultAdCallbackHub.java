/*
 * Keeps a lazily created list of event callbacks, skips duplicates, and fires them newest first on
 * the calling thread.
 */
package app.ad.loader;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认广告回调分发器
 */
public class DefaultAdCallbackHub implements AdCallbackHub {
    public List<AdEventListener> callbacks;

    @Override
    public void addCallback(AdEventListener callback) {
        if(callbacks == null){
            callbacks = new ArrayList<>();
        }
        if(callbacks.contains(callback)){
            return;
        }
        callbacks.add(callback);
    }


    @Override
    public void notifyCallbacks() {
        // If nothing was ever added the list was never created, so notifying does nothing.
        if (callbacks == null) {
            return;
        }
        for(int i = callbacks.size() - 1; i >= 0; i--){
            AdEventListener callback = callbacks.get(i);
            callback.onEvent();
        }
    }
}
