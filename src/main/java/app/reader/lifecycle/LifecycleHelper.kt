/*
 * Attaches a new MyLifecycleImpl observer, and each call adds another instance.
 */
package app.reader.lifecycle

import androidx.lifecycle.Lifecycle
import rhino.novel.biz_reader.ui.MyLifecycleImpl

object LifecycleHelper {
    fun addLifecycleObserver(lifecycle: Lifecycle) {
        lifecycle.addObserver(MyLifecycleImpl())
    }
}
