/*
 * Shows an anchored popup once and closes it on a timer. showOnce returns early when the shared
 * preference flag is set or the context is no longer alive. onShow sets that flag, so later
 * showOnce calls do nothing, and starts a Countdown. The countdown is cancelled in onDismiss and
 * on detach, and replaced on every show.
 */
package rhino.novel.biz_store.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.util.Countdown
import app.util2.ContextValidator
import app.util2.PrefStore
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.XPopup
import rhino.novel.biz_store.R

@SuppressLint("ViewConstructor")
class ChangeLanguageTips(context: Context) : AttachPopupView(context) {
    private var countdown: Countdown? = null

    override fun getImplLayoutId(): Int {
        return R.layout.book_language_tips
    }

    private fun dismissIfAllowed() {
        // Skips dismiss() once the context is no longer alive.
        if (!ContextValidator.isContextAlive(context)) {
            return
        }
        dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        countdown?.cancel()
        countdown = null
    }

    override fun onShow() {
        super.onShow()
        // The flag is written on show rather than on dismiss, so the tip counts as seen even if
        // the user leaves at once.
        PrefStore.putBoolean("DIALOG_LANGUAGE_TIPS_SHOW", true)
        // Cancels any earlier countdown so that showing the popup again never leaves two timers
        // running.
        countdown?.cancel()
        countdown = Countdown().apply {
            // After 5000 ms the tick calls dismissIfAllowed while isDismiss() returns false.
            start(5000, object : Countdown.Callback {
                override fun onTick(millisUntilFinished: Long) {
                    if(!this@ChangeLanguageTips.isDismiss()){
                        dismissIfAllowed()
                    }
                }
            })
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countdown?.cancel()
    }

    companion object {

        fun showOnce(context: Context, attachView: View) {
            if (PrefStore.getBoolean("DIALOG_LANGUAGE_TIPS_SHOW", false)) {
                return
            }
            if (!ContextValidator.isContextAlive(context)) {
                return
            }
            val builder = XPopup.Builder(context)
            builder.atView(attachView)
            val tips: BasePopupView = ChangeLanguageTips(context)
            builder.asCustom(tips)
            tips.show()
        }
    }
}
