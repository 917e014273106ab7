/*
 * Shows the about page, with a back button, the app version prefixed with V, privacy policy and
 * user agreement links, and a version row that runs an update check. onCreate inflates the binding
 * before initView, which wires the listeners and ties a red dot to the update service's
 * has-new-version LiveData. The two link listeners are stateless singleton objects. Each builds
 * the same hybrid path with a different type parameter and passes the URL to the browser service.
 */
package rhino.novel.biz_mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import app.config.AppContextHolder
import app.config.RequestBuilder
import app.base.common.ui.stringRes
import app.service.browser.browserService
import app.update.checkUpdateService
import app.util2.ToastUtils
import com.selbevia.midunovel.common.ui.BaseActivity
import app.io.zip.AppUtils
import lib.view.app.common.click.FastClickChecker
import rhino.novel.biz_mine.databinding.BizMineAboutUsBinding

class AboutUsActivity : BaseActivity() {
    private lateinit var binding: BizMineAboutUsBinding
    override fun getPageName(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BizMineAboutUsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // initView reads binding, which is lateinit, so it has to run after the assignment above
        // or it throws.
        initView()
    }

    fun initView() {
        binding.backButton.setOnClickListener { finish() }
        binding.privatePolicyLayout.setOnClickListener(PrivacyLinkListener)
        binding.userPolicyLayout.setOnClickListener(UserAgreementLinkListener)

        binding.bizMineTvVersion.text = "V" + AppUtils.getVersionName()

        binding.versionLayout.setOnClickListener {
            val updateService = AppContextHolder.instance.checkUpdateService()
            // Only the no-update result is handled here, with a toast; when hasUpdate is true this
            // page does nothing more itself.
            updateService.checkUpdate(this) { hasUpdate ->
                if (!hasUpdate) {
                    ToastUtils.showToast(this, R.string.check_update_latest_version.stringRes)
                }
            }
        }
        // The current value is applied at once, so the dot is right before the observer first
        // fires; a null value counts as no new version.
        val hasNewVersion = AppContextHolder.instance.checkUpdateService().getHasNewVersionLiveData().value ?: false

        AppContextHolder.instance.checkUpdateService().getHasNewVersionLiveData()
            .observe(this, androidx.lifecycle.Observer {
                binding.bizMineHaveNewVersionRedDot.isVisible = it == true
            })
        binding.bizMineHaveNewVersionRedDot.isVisible = hasNewVersion == true

        afterInitView()
    }

    fun afterInitView() {

    }


    object PrivacyLinkListener : View.OnClickListener {
        override fun onClick(v: View) {
            // When FastClickChecker reports a fast click for this view id, the click is dropped.
            if (FastClickChecker.isFastClick(v.id)) {
                return
            }

            val service = browserService(AppContextHolder.instance)
            // 跳转隐私政策
            val urlBuilder = RequestBuilder.fromPath("/hybrid/deal.html")
            urlBuilder.addParam("type", "privacy")
            service.openUrl(v.context, urlBuilder.build())
        }
    }

    object UserAgreementLinkListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (FastClickChecker.isFastClick(v.id)) {
                return
            }
            val service = browserService(AppContextHolder.instance)
            // 跳转用户协议
            val urlBuilder = RequestBuilder.fromPath("/hybrid/deal.html")
            urlBuilder.addParam("type", "user")
            service.openUrl(v.context, urlBuilder.build())
        }
    }
}
