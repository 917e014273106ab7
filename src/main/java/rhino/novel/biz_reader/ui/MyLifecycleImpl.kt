/*
 * Tracks how long a reader screen stays in the foreground and sends a one-time Adjust event when
 * total reading time passes 5 minutes, and another at 15 minutes. Lifecycle events drive it:
 * ON_RESUME stamps a start time and arms a timer for the time each threshold still lacks. ON_PAUSE
 * cancels the timers and adds the session to the total stored in PrefStore. The running total and
 * both reported flags live in PrefStore, so progress carries over between instances.
 */
package rhino.novel.biz_reader.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.util.ReadTimer
import app.util2.PrefStore
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import java.util.concurrent.TimeUnit

class MyLifecycleImpl : LifecycleEventObserver {

    /**
     * Thresholds in milliseconds: 300000 and 900000.
     */
    private val threshold5Min = TimeUnit.MINUTES.toMillis(5)
    private val threshold15Min = TimeUnit.MINUTES.toMillis(15)

    private var timer5Min: ReadTimer? = null
    private var timer15Min: ReadTimer? = null

    /**
     * Wall-clock time of the latest ON_RESUME; accumulateReadTime subtracts it to get the session
     * length.
     */
    private var startTimeMillis = 0L

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> startReadTiming()
            Lifecycle.Event.ON_PAUSE -> accumulateReadTime()
            // Detaches on destroy so the owner's lifecycle stops holding and calling this
            // observer.
            Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)
            else -> {}
        }
    }

    private fun startReadTiming() {
        startTimeMillis = System.currentTimeMillis()
        println("RecordReadTime: onStartTime=$startTimeMillis")
        scheduleTimers()
    }

    // Schedules each report for the reading time still missing to its threshold
    private fun scheduleTimers() {
        // Cancels first so a repeated resume never leaves two live timers for one threshold.
        cancelTimers()
        if (!has5MinReported) {
            timer5Min = ReadTimer()
            // Example: 3 minutes already stored gives a 2 minute delay here and a 12 minute delay
            // below.
            val delay = threshold5Min - getForegroundTime()
            timer5Min!!.schedule(delay, object : ReadTimer.Listener {
                override fun onTimeout(time: Long) {
                    reportFiveMinuteReadTime()
                }
            })
        }
        if (!has15MinReported) {
            timer15Min = ReadTimer()
            val delay = threshold15Min - getForegroundTime()
            timer15Min!!.schedule(delay, object : ReadTimer.Listener {
                override fun onTimeout(time: Long) {
                    reportFifteenMinuteReadTime()
                }
            })
        }
    }

    /**
     * Nulling the fields makes later cancel calls no-ops until scheduleTimers creates new timers.
     */
    private fun cancelTimers() {
        timer5Min?.cancel()
        timer5Min = null
        timer15Min?.cancel()
        timer15Min = null
    }

    // Adds this session to the stored reading time and reports every threshold it reached
    private fun accumulateReadTime() {
        // Stops the timers so none fires while the screen is paused.
        cancelTimers()

        val onStopTime = System.currentTimeMillis()
        val currentReadTime = onStopTime - startTimeMillis

        println("RecordReadTime: currentReadTime=$currentReadTime")

        // Example: 4 stored minutes plus a 2 minute session gives 6, which reports only the 5
        // minute event; 14 plus 3 gives 17, which reports both.
        val readTime = getForegroundTime() + currentReadTime
        when {
            readTime >= threshold15Min -> {
                reportFiveMinuteReadTime()
                reportFifteenMinuteReadTime()
            }
            readTime >= threshold5Min -> {
                reportFiveMinuteReadTime()
            }
        }
        // The saved total is what the next scheduleTimers subtracts from each threshold.
        saveForegroundTime(readTime)

        println("RecordReadTime: readTime=$readTime")
    }

    private val has5MinReported
        get():Boolean {
            return PrefStore.getBoolean("ADJUST_READ_5_MIN", false)
        }

    private fun reportFiveMinuteReadTime() {
        timer5Min?.cancel()
        // Both the timer and accumulateReadTime can reach this, so the stored flag keeps the event
        // to one send.
        if (has5MinReported) {
            println("RecordReadTime: readTime=report2Adjust5Min reported")
            return
        }
        println("RecordReadTime: readTime=report2Adjust5Min")
        PrefStore.putBoolean("ADJUST_READ_5_MIN", true)
        val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN_READ_5_MIN")
        Adjust.trackEvent(adjustEvent)
    }

    private val has15MinReported
        get():Boolean {
            return PrefStore.getBoolean("ADJUST_READ_15_MIN", false)
        }

    private fun reportFifteenMinuteReadTime() {
        timer15Min?.cancel()
        if (has15MinReported) {
            println("RecordReadTime: readTime=report2Adjust15Min reported")
            return
        }
        println("RecordReadTime: readTime=report2Adjust15Min")
        PrefStore.putBoolean("ADJUST_READ_15_MIN", true)
        val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN_READ_15_MIN")
        Adjust.trackEvent(adjustEvent)
    }

    private fun getForegroundTime(): Long {
        return PrefStore.getLong("ADJUST_READ_TIME")
    }

    private fun saveForegroundTime(readTime: Long) {
        PrefStore.putLong("ADJUST_READ_TIME", readTime)
    }

}
