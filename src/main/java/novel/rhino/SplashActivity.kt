/*
 * Decides where the app goes after launch: the main screen or the account page. Any push jump URL
 * in the intent extras is cached first. When the activity is started again from the launcher on
 * top of an existing task, it only opens that pending jump and closes. Otherwise it shows the
 * layout and checks a local flag, the login state and a stored per-user marker, with a remote
 * hobby check as the fallback. Deep link data from each intent is saved through the
 * ConfigureService component.
 */
package novel.rhino

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import app.config.AppContextHolder
import app.util2.PrefStore
import app.service.account.accountService
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.demo.middle_push.PushHelper
import app.component.ComponentLocator
import app.util.Logger
import app.util.statusbar.StatusBarUtils
import novel.rhino.service.config.ConfigureService
import rhino.novel.innovel.wattpad.ebooks.fiction.romance.databinding.ActivitySplashBinding

@Route(path = "/app/splash")
class SplashActivity : Activity() {

    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setFullScreen(this)

        // This runs before the task-root check so that a launch about to be cut short still caches
        // its jump for openPendingJump.
        handlePushIntent(intent)

        // launched again on top of an existing task: only handle the pending push jump
        if (!isTaskRoot
            && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && Intent.ACTION_MAIN == intent.action
        ) {
            PushHelper.openPendingJump(this)
            finish()
            return
        }

        binding = ActivitySplashBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        val loginSkipped = PrefStore.getBoolean("LOGIN_SKIPED", false)
        if (AppContextHolder.accountService().isLogin() || loginSkipped) {
            decideNextPage()
        } else {
            decideNextPage()
        }
        // finish() does not end onCreate, so the deep link is still saved after decideNextPage has
        // navigated or started its async check.
        handleDeepLink(intent?.data)
    }

    /**
     * This only records data from the intent: it neither navigates nor calls openPendingJump.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleDeepLink(intent?.data)

        handlePushIntent(intent)
    }

    private fun handleDeepLink(data: Uri?) {
        data?.let {
            val deepLinkUrl = it.toString()
            ComponentLocator.getInstance()
            .getComponent(ConfigureService::class.java).saveDeepLink(deepLinkUrl)
            Logger.d("deeplink: $deepLinkUrl")
        }
    }

    /**
     * A true result leads to main and stores the current user id, e.g. "42", which decideNextPage
     * later matches to skip this request. A false result sends the user to the account page.
     */
    private fun checkRemotePreference() {
        AppContextHolder.accountService().checkUserHobby { result ->
            if (result) {
                goToMain()
                PrefStore.putString(
                    "HAVE_CHECKED_PREFERENCE_REMOTE",
                    AppContextHolder.accountService().getUserId().toString()
                )
            } else {
                goToLogin()
            }
        }
    }

    /**
     * Extras are cached only when "jump_url" is non-null, using its toString(); a missing
     * "report_extra" becomes an empty string.
     */
    private fun handlePushIntent(intent: Intent?) {
        if (intent != null) {
            intent.extras?.let {
                if (it.get("jump_url") != null) {
                    val jumpUrl = it.get("jump_url").toString()
                    if (jumpUrl != null) {
                        PushHelper.cachePendingJump(
                            jumpUrl,
                            intent.extras?.let { extras -> extras.get("report_extra")?.toString() } ?: "",
                        )
                    }
                }
            }
        }
    }

    /**
     * The local flag wins over everything else. Example: the stored marker is "42" but user 7 is
     * logged in, so the ids differ and the remote check runs.
     */
    private fun decideNextPage() {
        if (PrefStore.getBoolean("HAVE_CHECKED_PREFERENCE_LOCAL", false)) {
            // preference already checked locally, no remote request needed
            goToMain()
        } else {
            if (AppContextHolder.accountService().isLogin()) {
                if (PrefStore.getString(
                        "HAVE_CHECKED_PREFERENCE_REMOTE",
                        ""
                    ) == AppContextHolder.accountService().getUserId().toString()
                ) {
                    // every user only detect once
                    goToMain()
                } else {
                    checkRemotePreference()
                }
            } else {
                goToLogin()
            }
        }
    }

    /**
     * Finishing after navigation removes the splash from the back stack.
     */
    private fun goToMain() {
        ARouter
            .getInstance()
            .build("/app/main")
            .navigation(this)
        finish()
    }

    private fun goToLogin() {
        AppContextHolder.accountService().openAccountPage(this)
        finish()
    }
}
