package rhino.novel.biz_store.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.util.Countdown
import app.util2.ContextValidator
import app.util2.PrefStore
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView
import d.n.b.a_2.a_3
import rhino.novel.biz_store.R

@SuppressLint("ViewConstructor")
class ChangeLanguageTips(context: Context) : AttachPopupView(context) {
    private var countdown: Countdown? = null

    override fun getImplLayoutId(): Int {
        return R.layout.book_language_tips
    }

    private fun showIfAllowed() {
        // Skips h() once the context is no longer alive.
        if (!ContextValidator.isContextAlive(context)) {
            return
        }
        h()
    }

    override fun j() {
        super.j()
        // Releases the countdown; onDetachedFromWindow also cancels it.
        countdown?.cancel()
        countdown = null
    }

    override fun k() {
        super.k()
        // The flag is written here, so every later showOnce call returns early.
        PrefStore.putBoolean("DIALOG_LANGUAGE_TIPS_SHOW", true)
        countdown?.cancel()
        // Any earlier countdown is cancelled first, so two timers never run at once.
        countdown = Countdown().apply {
            // For 5000 ms, each tick calls showIfAllowed while s() returns false.
            start(5000, object : Countdown.Callback {
                override fun onTick(millisUntilFinished: Long) {
                    if(!this@ChangeLanguageTips.s()){
                        showIfAllowed()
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
            // Returns before any popup is built once the flag is set.
            if (PrefStore.getBoolean("DIALOG_LANGUAGE_TIPS_SHOW")) {
                return
            }
            if (!ContextValidator.isContextAlive(context)) {
                return
            }
            val builder = a_3(context)
            builder.a(attachView)
            val tips: BasePopupView = ChangeLanguageTips(context)
            builder.a(tips)
            tips.w()
        }
    }
}
