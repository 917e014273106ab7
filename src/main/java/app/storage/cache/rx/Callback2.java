/*
 * Minimal push source: values reach the ValueListener passed to subscribe.
 */
package app.storage.cache.rx;

public interface Callback2<T> {

    void subscribe(ValueListener<T> listener);

}
