/*
 * Declares the account operations of an ARouter provider: login and account pages, the current
 * user, token and id, logout, and a LiveData of user info.
 */
package novel.rhino.service.account

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.template.IProvider
import novel.rhino.common.bean.user.UserInfoBean

interface AccountService : IProvider {


    fun openAccountPage(activity: Activity)
    fun login(activity: Context?)
    fun checkUserHobby(callback: (Boolean) -> Unit)

    fun openAccountCenter(activity: Activity)
    fun refreshUserInfo()

    /**
     * Observers get each posted UserInfoBean; the mine page draws its logged-out header when the
     * value is null.
     */
    fun getUserInfoLiveData(): MutableLiveData<UserInfoBean?>

    fun getUserId(): Long
    fun getUserInfo(): UserInfoBean?

    fun getToken(): String

    fun isLogin(): Boolean

    fun logout()

    fun getOpenId(): String?
}
