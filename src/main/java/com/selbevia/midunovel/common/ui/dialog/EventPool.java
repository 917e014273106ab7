package com.selbevia.midunovel.common.ui.dialog;

/**
 * Hands a dialog's events (the label of the button that closed it) to a listener.
 */
public class EventPool {

    public interface Listener {
        void onEvent(String key);
    }

    /** One event, delivered to the listener set on it (none: dropped). */
    public class Event {
        public Listener listener;

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        public void post(String key) {
            if (listener != null) {
                listener.onEvent(key);
            }
        }
    }
}
