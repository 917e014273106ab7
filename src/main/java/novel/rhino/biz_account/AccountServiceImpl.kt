/*
 * Implements AccountService, registered under the ARouter path "/account/service", and forwards
 * most calls to AccountKt. Its LiveData is the same object AccountKt holds, so updates made
 * through either are seen by both. openAccountCenter and openAccountPage both start
 * PreferenceActivity, but only the first adds EDIT_PREFERENCE set to true. init is empty.
 */
package novel.rhino.biz_account

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.annotation.Route
import novel.rhino.biz_account.preference.PreferenceActivity
import novel.rhino.common.bean.user.UserInfoBean
import novel.rhino.service.account.AccountService

@Route(path = "/account/service")
class AccountServiceImpl : AccountService {

    /**
     * Captured once at construction; because AccountKt always returns the same val, it stays in
     * sync.
     */
    private val userInfoLiveData: MutableLiveData<UserInfoBean?> = AccountKt.getUserInfoLiveData()

    override fun init(context: Context) {
    }

    override fun login(context: Context?) {
        AccountKt.openLoginPage(context)
    }

    /**
     * Differs from openAccountPage only by the EDIT_PREFERENCE extra.
     */
    override fun openAccountCenter(activity: Activity) {
        activity.startActivity(
            Intent(
                activity,
                PreferenceActivity::class.java
            ).putExtra("EDIT_PREFERENCE", true)
        )
    }

    override fun refreshUserInfo() {
        AccountKt.updateUserInfo()
    }

    override fun getUserInfoLiveData(): MutableLiveData<UserInfoBean?> {
        return userInfoLiveData
    }

    override fun getToken(): String {
        return AccountKt.getToken()
    }

    override fun getUserId(): Long {
        return AccountKt.getUserId()
    }

    override fun getUserInfo(): UserInfoBean? {
        return AccountKt.getUserInfo()
    }

    override fun isLogin(): Boolean {
        return AccountKt.isLogin()
    }

    override fun getOpenId(): String {
        // The open id is always AccountKt's placeholder, an empty string.
        return AccountKt.getPlaceholder()
    }

    override fun logout() {
        AccountKt.logout()
    }

    override fun openAccountPage(activity: Activity) {
        activity.startActivity(
            Intent(
                activity,
                PreferenceActivity::class.java
            )
        )
    }

    override fun checkUserHobby(haveHobby: (Boolean) -> Unit) {
        AccountKt.checkUserHobby(haveHobby)
    }
}
