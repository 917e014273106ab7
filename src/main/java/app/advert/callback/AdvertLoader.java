/*
 * Contract for a loader that can be destroyed and asked whether it is destroyed.
 */
package app.advert.callback;

public interface AdvertLoader{
    boolean isDestroyed();

    void destroy();
}
