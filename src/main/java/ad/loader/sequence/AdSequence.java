/*
 * Runs ad loaders one after another: each item's close event advances to the next index, and
 * running past the last item reports onEnd. The callback sees each item just before it starts.
 * destroy stops the chain by setting a flag and cancelling the running item.
 */
package ad.loader.sequence;

import app.advert.callback.AdvertLoader;
import app.ad.state.AdStateController;
import app.ad.state.AdStateProvider;

import java.util.ArrayList;
import java.util.List;

public class AdSequence<T extends AdStateProvider> implements AdvertLoader {

    public final List<T> items;
    public SequenceCallback<T> callback;
    public boolean destroyed;

    public AdSequence() {
        this.items = new ArrayList<>();
    }

    @SuppressWarnings("WeakerAccess")
    public void start() {
        loadAt(0);
    }

    @Override
    public void destroy() {
        destroyed = true;
        // Only a still-running item is cancelled, since the destroyed flag on its own already
        // stops later advances.
        if (current != null) {
            AdStateController controller = current.getStateController();
            if (!controller.isCancelled()) {
                current.getStateController().cancel();
                current = null;
            }
        }
    }

    public void add(T loader) {
        items.add(loader);
    }

    public T current;

    public static void advanceTo(AdSequence sequence, int index) {
        sequence.loadAt(index);
    }

    public final void loadAt(final int index) {
        // Blocks advances from close callbacks that arrive after destroy.
        if (destroyed) {
            return;
        }
        // With three items, closing item 2 calls loadAt(3), which is past the end and reports
        // onEnd. An empty list reports onEnd straight from start.
        if (index >= items.size()) {
            if (callback != null) {
                callback.onEnd();
            }
            return;
        }

        current = items.get(index);
        AdStateController controller = current.getStateController();
        // The close callback is wrapped in a SequenceStep, so repeated close events from one
        // controller advance the sequence only once.
        controller.setCloseCallback(new SequenceStep(new AdStateController.CloseCallback() {
            @Override
            public void onClose() {
                advanceTo(AdSequence.this, index + 1);
            }
        }));
        if (callback != null) {
            // This is called before controller.start, so listeners added here are in place before
            // the ad begins loading.
            callback.onItemLoaded(current);
        }

        controller.start();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    public AdSequence<T> setCallback(SequenceCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    // Passes the close event on to the next step only once
    public class SequenceStep implements AdStateController.CloseCallback {

        public AdStateController.CloseCallback next;
        public boolean finished;

        public SequenceStep(AdStateController.CloseCallback closeCallback) {
            this.next = closeCallback;
        }

        @Override
        public void onClose() {
            if (finished) {
                return;
            }
            finished = true;
            this.next.onClose();
        }
    }

    public interface SequenceCallback<T> {
        void onItemLoaded(T item);
        void onEnd();
    }
}
