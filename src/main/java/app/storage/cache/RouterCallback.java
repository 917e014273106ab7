/*
 * Looks up an object by class and injects dependencies into a given object; ComponentManager
 * forwards both calls to one implementation.
 */
package app.storage.cache;

public interface RouterCallback {

    <T> T get(Class<? extends T> cls);

    void inject(Object in);
}
