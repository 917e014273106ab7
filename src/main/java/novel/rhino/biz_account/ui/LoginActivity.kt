/*
 * A routed login screen that starts Google or Facebook sign-in, waits for the result in
 * onActivityResult, and passes a returned FirebaseUser to LoginHelper.loginSelf. Each sign-in
 * click arms a 60-second CountDownHelper, which a matching result or onDestroy cancels.
 * LoginHelper.loginListener is replaced on every initView, so the most recently created instance
 * receives the self-login outcome. Outcomes reach LoginHelper.loginStatusListener as onProgress
 * codes: 10 for success, 20 for failure and 30 for skip. The activity finishes after the success,
 * failure or skip code is sent. Clicks, views, results and timeouts are reported through
 * LoginReporter.
 */
package novel.rhino.biz_account.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SpanUtils
import com.google.firebase.auth.FirebaseUser
import com.selbevia.midunovel.common.ui.BaseActivity
import lib.kit.android.util.common.CountDownHelper
import lib.view.app.common.click.FastClickChecker
import app.util.statusbar.StatusBarUtils
import app.config.AppContextHolder
import app.util2.ToastUtils
import app.color.parseColor
import app.base.common.ui.stringRes
import app.base.common.device.LoginBlockChecker
import app.report2.LoginReporter
import app.service.config.coldStartService
import lib.view.widget.press.ViewBatch
import kotlin.jvm.JvmField
import novel.rhino.biz_account.login.LoginHelper
import novel.rhino.biz_account.login.LoginResult
import rhino.novel.innovel.wattpad.ebooks.fiction.biz_account.R
import rhino.novel.innovel.wattpad.ebooks.fiction.biz_account.databinding.ActivityLoginBinding

@Route(path = "/account/login")
class LoginActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initView, which reads it right away.
     */
    private lateinit var loginBinding: ActivityLoginBinding

    /**
     * Injected by ARouter from the "enableSkip" extra. When true the skip button shows and the
     * back button hides; when false it is the reverse.
     */
    @Autowired(name = "enableSkip")
    @JvmField
    var enableSkip: Boolean = false

    private val countDownTimer = CountDownHelper()

    /**
     * True only on API 26 or 27 when LoginBlockChecker.isBlocked returns false; on all other API
     * levels it is false.
     */
    private fun isFacebookLoginBlocked(): Boolean {
        return (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) && !LoginBlockChecker.isBlocked(this)
    }

    // Shows a login failure if no result arrives within 60 seconds
    private fun startTimeoutFor(loginType: String) {
        // Cancelling first means a repeated click restarts the 60-second window instead of running
        // two timers.
        countDownTimer.cancel()
        countDownTimer.start(60000L, object : CountDownHelper.OnFinishListener {
            override fun onFinish(time: Long) {
                ToastUtils.showToast(this@LoginActivity, R.string.failed_to_login.stringRes)
                LoginReporter.instance.reportLoginTimeout(loginType)
            }
        })
    }

    private fun initView() {
        loginBinding.bizLoginSkip.visibility = if (enableSkip) View.VISIBLE else View.GONE
        loginBinding.bizLoginBack.visibility = if (!enableSkip) View.VISIBLE else View.GONE
        loginBinding.bizLoginBack.setOnClickListener{
            finish()
        }

        loginBinding.bizLoginGoogleLoginBtn.setOnClickListener {
            // Drops repeat taps on the same view id, so one burst of taps does not launch sign-in
            // several times.
            if (FastClickChecker.isFastClick(it.id)) return@setOnClickListener
            LoginHelper.googleLogin(this)
            startTimeoutFor("google")
            LoginReporter.instance.reportLoginClick("google")
        }

        // Facebook login is hidden on some Android 8.0/8.1 devices
        if (isFacebookLoginBlocked()) {
            loginBinding.bizLoginFacebookLoginBtn.visibility = View.GONE
        } else {
            loginBinding.bizLoginFacebookLoginBtn.visibility = View.VISIBLE
        }

        loginBinding.bizLoginFacebookLoginBtn.setOnClickListener {
            if (FastClickChecker.isFastClick(it.id)) return@setOnClickListener
            LoginHelper.facebookLogin(this)
            startTimeoutFor("facebook")
            LoginReporter.instance.reportLoginClick("facebook")
        }
        // On success only progress code 10 is sent; on failure code 20 is sent and a toast is
        // shown. The activity finishes in both cases.
        LoginHelper.loginListener = object : LoginHelper.SelfLoginListener {
            override fun onSelfLoginSuccess(success: Boolean) {
                if (success) {
                    LoginHelper.loginStatusListener?.onProgress(10)
                } else {
                    LoginHelper.loginStatusListener?.onProgress(20)
                    ToastUtils.showToast(this@LoginActivity, R.string.failed_to_login.stringRes)
                }
                finish()
            }
        }

        // Policy text with clickable terms and privacy links
        val policySpans = SpanUtils.with(loginBinding.bizLoginPolicy)
        policySpans.append(resources.getString(R.string.login_policy_1a))
        policySpans.append(resources.getString(R.string.login_policy_2a))
        // SpanUtils applies this click span to the segment appended just before it, so only the
        // terms text becomes the link.
        policySpans.setClickSpan("#6d757e".parseColor(), true, TermsClickListener)
        policySpans.append(resources.getString(R.string.login_policy_3a))
        policySpans.append(resources.getString(R.string.login_policy_4a))
        policySpans.setClickSpan("#6d757e".parseColor(), true, PrivacyClickListener)
        // Nothing reaches bizLoginPolicy until create() runs.
        policySpans.create()

        ViewBatch.applyToViews(loginBinding.bizLoginFacebookLoginBtn, loginBinding.bizLoginGoogleLoginBtn)
        loginBinding.bizLoginSkip.setOnClickListener {
            LoginHelper.loginStatusListener?.onProgress(30)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with another request code, a non-OK result code or null data are ignored, and
        // the timeout stays armed so its failure toast can still fire.
        if (requestCode == LoginHelper.LOGIN_RESULT_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            countDownTimer.cancel()
            val extra = data.getParcelableExtra<FirebaseUser>("user")
            // Missing extras become empty strings, so LoginResult never receives null for the
            // method, error code or reason.
            val fail_reason = data.getStringExtra("reason") ?: ""
            val method = data.getStringExtra("loginType") ?: ""
            val error_code = data.getStringExtra("error_code") ?: ""
            if (extra != null) {
                LoginHelper.loginSelf(extra)
                LoginReporter.instance.reportLoginResult(LoginResult(method, true, error_code, fail_reason))
            } else {
                ToastUtils.showToast(this, R.string.failed_to_login.stringRes)
                LoginReporter.instance.reportLoginResult(LoginResult(method, false, error_code, fail_reason))

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the full-screen flags are in place before the window
        // content is created.
        StatusBarUtils.setFullScreen(this)
        super.onCreate(savedInstanceState)
        loginBinding  = ActivityLoginBinding.inflate(LayoutInflater.from(this))
        setContentView(loginBinding.root)
        initView()
        // coldStartService is called with AppContextHolder after the screen is built.
        coldStartService(AppContextHolder)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending timeout so no toast or timeout report fires after the activity is gone.
        countDownTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the sign-in flow counts as another view.
        LoginReporter.instance.reportLoginView()
    }

    override fun getPageId(): String {
        // Matches the @Route path.
        return "/account/login"
    }
}
