/*
 * Parameterless callback fired when a callback hub notifies its listeners.
 */
package app.ad.loader;

public interface AdEventListener{
    void onEvent();
}
