/*
 * Instantiates services through the public no-argument constructor and ignores create's args; any
 * failure becomes an IllegalStateException.
 */
package app.service;

import androidx.annotation.NonNull;

public class ReflectServiceProvider<T> extends AbstractServiceProvider<T> {

  public ReflectServiceProvider(String className, boolean singleton) {
    super(className, singleton);
  }

  @NonNull
  @Override
  public T instantiate(Class<? extends T> clazz, Object... args) {
    try {
      return clazz.newInstance();
    } catch (Throwable t) {
      t.printStackTrace();
      throw new IllegalStateException(t);
    }
  }
}
