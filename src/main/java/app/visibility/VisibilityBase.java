/*
 * Keeps a duplicate-free list of visibility listeners, created on first use, and calls them in
 * reverse order of registration.
 */
package app.visibility;

import java.util.ArrayList;
import java.util.List;

public abstract class VisibilityBase {

    /**
     * Null until the first addListener, and notifyListeners does nothing while it is null.
     */
    public List<LifecycleAware> listeners;

    /**
     * 从后往前通知监听器列表当前的显示/隐藏数值
     *
     * @param value 新的显示/隐藏数值
     */
    public void notifyListeners(boolean value) {
        List<LifecycleAware> listeners = this.listeners;
        if (listeners != null) {
            int size = listeners.size();
            // The size is read once, so a listener added during notification is not called in this
            // pass.
            for (int i = size - 1; i >= 0; i--) {
                this.listeners.get(i).onVisibilityChanged(value);
            }
        }
    }

    public void addListener(LifecycleAware listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // contains compares with equals, so an equal listener is not added a second time.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }
}
