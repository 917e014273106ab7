/*
 * Contract for any object that releases itself through destroy.
 */
package app.advert.callback;

public interface Destroyable {
    void destroy();
}
