/*
 * Posts non-empty string events, wrapped in an EventMessage, to a Handler as messages with what
 * set to 1, but only while the public enable flag is set. release clears and drops the pending
 * list and removes every queued message and callback from the handler. getDefault returns one
 * shared instance.
 */
package app.event;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

public class EventDispatcher {

    /**
     * Starts false, so post drops every event until a caller sets this field.
     */
    public boolean enable = false;
    public EventDispatcher() {
    }

    public void post(final String id, final String event) {
        if (isEnabled() && !TextUtils.isEmpty(event)) {

            EventMessage message = new EventMessage(id, event);

            Message msg = new Message();
            msg.what = 1;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    public Handler handler;

    public final boolean isEnabled() {
        return enable;
    }

    public void release() {
        if (pendingEvents != null) {
            pendingEvents.clear();
        }
        pendingEvents = null;

        if (handler != null) {
            // A null token makes the Handler remove all of its callbacks and messages, not just
            // the ones post sent.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public List<Object> pendingEvents;

    public static EventDispatcher getDefault() {
        return EventDispatcherHolder.getInstance();
    }

    public static class EventDispatcherHolder {

        public static final EventDispatcher INSTANCE = new EventDispatcher();

        public static EventDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public class EventMessage {

        public EventMessage(String eventId, String event) {
        }
    }
}
