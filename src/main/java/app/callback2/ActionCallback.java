/*
 * Single-method callback that receives one value of type T through action.
 */
package app.callback2;

public interface ActionCallback<T> {
    void action(T value);
}
