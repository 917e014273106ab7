/*
 * Turns an EditText's text into a stream of strings. A watcher added in the constructor pushes the
 * full current text on every change to whichever emitter subscribed last.
 */
package app.text.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class TextChangeObservable implements ObservableOnSubscribe<String> {

    /**
     * Only one subscriber receives events at a time; a new subscription replaces the previous
     * emitter.
     */
    public ObservableEmitter<String> emitter;

    public TextChangeObservable(EditText editText) {
        // With a null EditText no watcher is attached, and subscribers never receive anything.
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Emits the whole text after the change, not just the changed range; typing
                    // "ab" yields "a" and then "ab".
                    String action = s.toString();
                    if (emitter != null) {
                        emitter.onNext(action);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        final ObservableEmitter<String> current = emitter;
        this.emitter = current;
        current.setCancellable(new Cancellable() {
            @Override
            public void cancel() throws Exception {
                // Clears the field only if it still holds this subscription's emitter, so
                // cancelling an older subscription does not cut off a newer one.
                if (TextChangeObservable.this.emitter == current) {
                    TextChangeObservable.this.emitter = null;
                }
            }
        });
    }

}
