/*
 * Contract for producing a service instance from optional arguments, declared non-null.
 */
package app.service;

import androidx.annotation.NonNull;

public interface ServiceProvider<T> {

  @NonNull
  T create(Object... args);
}
