/*
 * Turns lifecycle events into one no-op method per event, so subclasses override only the
 * callbacks they need. It keeps the Lifecycle it was built with so it can unregister itself on
 * ON_DESTROY before running onDestroy. ON_ANY matches no branch and is ignored.
 */
package rhino.novel.biz_reader.base;

import android.annotation.SuppressLint;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

@SuppressLint("RestrictedApi")
public class LifecycleObserverImpl implements GenericLifecycleObserver {
    public final Lifecycle lifecycle;

    public LifecycleObserverImpl(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Removing first means no further events reach this observer, even if onDestroy throws.
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this);
            onDestroy();
        } else if (event == Lifecycle.Event.ON_CREATE) {
            onCreate();
        } else if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        } else if (event == Lifecycle.Event.ON_START) {
            onStart();
        } else if (event == Lifecycle.Event.ON_STOP) {
            onStop();
        }
    }

    public void onStop() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onCreate() {
    }
}
