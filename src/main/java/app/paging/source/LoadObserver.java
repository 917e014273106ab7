/*
 * Receives the values from a load, followed by an error or completion signal.
 */
package app.paging.source;

import androidx.annotation.NonNull;

public interface LoadObserver<T> {
    void onNext(@NonNull T t);
    void onError(Throwable e);
    void onComplete();
}
