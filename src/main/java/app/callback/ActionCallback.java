/*
 * Single-method callback that receives one value of type T.
 */
package app.callback;

public interface ActionCallback<T> {
    void action(T object);
}
