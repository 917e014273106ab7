/*
 * Adds one to a launch count stored in preferences under a fixed key on each call.
 */
package app.util2

/**
 * 启动计数器
 */
object LaunchCounter {
    fun incrementLaunchCount() {
        val count = PrefStore.getInt("SP_KEY_LAUNCH_TIME")
        PrefStore.putInt("SP_KEY_LAUNCH_TIME", count + 1)
    }
}
