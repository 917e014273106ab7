/*
 * Holds one fixed value and hands it to each listener during subscribe; a null listener is ignored
 * and no listener is kept.
 */
package app.storage.cache.rx;

public class ValueHolder<T> implements Callback2<T> {

    public T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    @Override
    public void subscribe(ValueListener<T> listener) {
        if (listener == null) {
            return;
        }
        listener.onValue(value);
    }

}
