package lib.kit.android.util.common

import android.os.Handler
import android.os.Looper

/**
 * One-shot countdown on the main thread: start(ms, listener) calls onFinish(ms) once ms have passed,
 * unless cancel() runs first. Starting again replaces the pending countdown.
 */
class CountDownHelper {

    interface OnFinishListener {
        fun onFinish(time: Long)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    fun start(millis: Long, listener: OnFinishListener) {
        cancel()
        val task = Runnable {
            pending = null
            listener.onFinish(millis)
        }
        pending = task
        handler.postDelayed(task, millis)
    }

    fun cancel() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }
}
