/*
 * Contract for registering parameterless ad event callbacks and firing all of them together.
 */
package app.ad.loader;

public interface AdCallbackHub {
    void addCallback(AdEventListener callback);

    void notifyCallbacks();
}
