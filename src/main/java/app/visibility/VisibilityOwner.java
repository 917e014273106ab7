/*
 * Exposes a non-null VisibilityBase on which callers can register visibility listeners.
 */
package app.visibility;

import androidx.annotation.NonNull;

public interface VisibilityOwner {

    /**
     * 获取当前可见性对象
     *
     * @return VisibilityBase
     */
    @NonNull
    VisibilityBase getVisibilityTracker();

}
