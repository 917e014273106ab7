package app.image.loader;

/**
 * Callback for the result of an image load
 */
public interface LoadCallback<T> {

}
