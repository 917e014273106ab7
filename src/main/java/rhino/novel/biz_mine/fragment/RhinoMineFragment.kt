/*
 * Builds the mine tab: the user's avatar and name, logout, help, push, language, account center
 * and about rows. initView binds the view, draws the current user and wires every click. It then
 * observes the account service's user LiveData, so each change is redrawn through updateUserInfo.
 * onResume refreshes user info when logged in and shows the push row only while push is off.
 * updateUserInfo switches the header between the logged-out look (default avatar, log-in text, no
 * logout link) and the user's nickname and avatar.
 */
package rhino.novel.biz_mine.fragment

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import app.config.AppContextHolder
import app.config.RequestBuilder
import app.image2.ImageLoader
import app.language.LanguageSettings
import app.util2.PrefStore
import app.util2.SecureEncoder
import app.base.common.ui.stringRes
import app.service.account.accountService
import app.service.browser.browserService
import app.push.pushService
import com.blankj.utilcode.util.SpanUtils
import com.selbevia.midunovel.common.ui.BaseFragment
import lib.view.widget.press.ViewBatch
import app.io.zip.ScreenUtils2
import lib.view.app.common.click.FastClickChecker
import novel.rhino.common.bean.user.UserInfoBean
import novel.rhino.service.account.AccountService
import rhino.novel.biz_mine.AboutUsActivity
import rhino.novel.biz_mine.R
import rhino.novel.biz_mine.databinding.FragMineBinding
import unnamed.reportService

class RhinoMineFragment : BaseFragment() {
    private lateinit var binding: FragMineBinding

    /**
     * Fetched once when the fragment is built and shared by every listener and callback below.
     */
    private val accountService: AccountService = AppContextHolder.instance.accountService()

    override fun getLayoutId(): Int {
        return R.layout.frag_mine
    }

    override fun getPageName(): String {
        return "RhinoMineFragment"
    }

    override fun initView(contentView: View) {
        // binding must be set before updateUserInfo or any listener touches it; onResume reads it
        // too.
        binding = FragMineBinding.bind(viewHelper.view)
        updateUserInfo(accountService.getUserInfo())

        binding.userAvatarImage.setOnClickListener {
            if (!accountService.isLogin()) {
                accountService.login(context)
            }

        }

        binding.bizMineUserName.setOnClickListener {
            if (!accountService.isLogin()) {
                accountService.login(context)
            }
        }

        val loginOutView = binding.bizMineLoginOut
        val span = SpanUtils()
        span.append(R.string.mine_logout.stringRes)
        span.setUnderline()
        loginOutView.text = span.create()
        // Logs out if needed, then always opens login and resets the header; updateUserInfo(null)
        // also hides this link.
        binding.bizMineLoginOut.setOnClickListener {
            if (accountService.isLogin()) {
                accountService.logout()
            }
            accountService.login(context)
            updateUserInfo(null)
        }

        binding.helperCenterLayout.setOnClickListener(FeedbackLinkListener)

        binding.bizMineLLPush.setOnClickListener {
            // context is null when the fragment is detached, and then the tap is ignored.
            context?.run {
                AppContextHolder.instance.pushService().openPushSettings(this)
            }
        }

        binding.changeLanguageLayout.setOnClickListener {
            activity?.let {
                reportService(AppContextHolder.instance).reportEvent("personal_center_lang_enter_click")
                // Inside this callback, it is the chosen language, not the activity; its code is
                // stored before the option event is reported.
                LanguageSettings.showLanguageDialog(it) {
                    LanguageSettings.setLanguage(it.code)
                    reportService(AppContextHolder.instance).reportEvent("personal_center_lang_option_click")
                }
            }
        }

        binding.groupLayout.setOnClickListener {
            activity?.let {
                accountService.openAccountCenter(it)
            }
        }

        accountService.getUserInfoLiveData().observe(this.viewLifecycleOwner, Observer {
            updateUserInfo(it)
        })

        val needEncode = PrefStore.getBoolean("needEncode", false)
        // Checked state is restored before the listener attaches, so this does not set
        // SecureEncoder.isEnabled.
        binding.debugCheckEncodeCb.isChecked = needEncode
        binding.debugCheckEncodeCb.setOnCheckedChangeListener(CheckEncodeChangeListener)
        binding.debugCheckEncodeCb.visibility = View.GONE

        ViewBatch.applyToViews(
            binding.groupLayout,
            binding.changeLanguageLayout,
            binding.bizMineLLPush,
            binding.aboutUsLayout,
            binding.helperCenterLayout
        )
        binding.aboutUsLayout.setOnClickListener {
            startActivity(Intent(context, AboutUsActivity::class.java))
        }

    }
    override fun onResume() {
        super.onResume()
        // refreshUserInfo returns nothing; the header changes only if new info is posted to the
        // LiveData observed in initView.
        if (accountService.isLogin()) {
            accountService.refreshUserInfo()
        }

        val result = AppContextHolder.instance.pushService().isPushEnabled()
        // isPushEnabled true hides the row (GONE); false shows it, and tapping it opens push
        // settings.
        binding.bizMineLLPush.visibility = if (result) View.GONE else View.VISIBLE
    }

    private fun updateUserInfo(userInfo: UserInfoBean?) {
        if (userInfo == null) {
            binding.userAvatarImage.setImageResource(R.drawable.rhino_avatar_default)
            // SpanUtils.with binds to the TextView, so create() writes the log-in text and arrow
            // icon straight into the name view.
            val span = SpanUtils.with(binding.bizMineUserName)
            span.append(R.string.log_in.stringRes)
            span.appendImage(R.drawable.biz_mine_ic_more_white, SpanUtils.ALIGN_BASELINE)
            span.create()
            binding.bizMineLoginOut.visibility = View.GONE
        } else {
            binding.bizMineUserName.text = userInfo.nickname
            // Uses the default drawable as both placeholder and error image, and passes 30 dp
            // converted to pixels.
            ImageLoader.loadImageOnMainThread(
                context,
                userInfo.avatar,
                binding.userAvatarImage,
                R.drawable.rhino_avatar_default,
                R.drawable.rhino_avatar_default,
                ScreenUtils2.dpToPxDefault(30f)
            )
            binding.bizMineLoginOut.visibility = View.VISIBLE
        }
    }


    object CheckEncodeChangeListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // Sets the global SecureEncoder flag and saves it under needEncode, the key initView
            // reads to restore the checkbox.
            SecureEncoder.isEnabled = isChecked
            PrefStore.putBoolean("needEncode", isChecked)
        }

    }

    object FeedbackLinkListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (FastClickChecker.isFastClick(v.id)) {
                return
            }

            // 跳转反馈页
            val service = browserService(AppContextHolder.instance)
            service.openUrl(v.context, RequestBuilder.fromPath("/hybrid/feedback.html").build())
        }
    }
}
