/*
 * Callback that receives each value a Callback2 source emits.
 */
package app.storage.cache.rx;

public interface ValueListener<T> {
    void onValue(T value);
}
