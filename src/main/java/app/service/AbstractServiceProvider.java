/*
 * Creates services by class name, either anew on each call or once and then cached, leaving
 * construction to subclasses through instantiate.
 */
package app.service;

import androidx.annotation.NonNull;

public abstract class AbstractServiceProvider<T> implements ServiceProvider<T> {

  public final boolean singleton;
  public Class<T> serviceClass;
  public String className;
  public volatile T instance = null;

  public AbstractServiceProvider(String className, boolean singleton) {
    this.className = className;
    this.singleton = singleton;
  }

  @NonNull
  @Override
  public T create(Object... args) {
    if (!singleton) {
      try {
        // When serviceClass is set it skips the Class.forName lookup; any failure is rethrown as
        // IllegalStateException.
        return instantiate(serviceClass != null ? serviceClass : (Class<? extends T>)Class.forName(className), args);
      } catch (Throwable e) {
        e.printStackTrace();
        throw new IllegalStateException(e);
      }
    }

    // Double-checked locking: the volatile read avoids the lock after creation, and the second
    // check stops two threads from building two instances. Only the first call's args are used.
    if (instance != null) {
      return instance;
    }

    synchronized (this) {
      if (instance != null) {
        return instance;
      }

      try {
        return (instance = instantiate(serviceClass != null ? serviceClass : (Class<? extends T>)Class.forName(className), args));
      } catch (Throwable e) {
        e.printStackTrace();
        throw new IllegalStateException(e);
      }
    }
  }


  @NonNull
  public abstract T instantiate(Class<? extends T> clazz, Object... args);
}
