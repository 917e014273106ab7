/*
 * Singleton of account helpers. Login state and token come from LoginHelper. The current user
 * comes from userInfoLiveData, or is parsed from the "SP_KEY_USER_INFO" JSON preference when the
 * LiveData is empty. Both network calls use the Api service, are switched to the main thread by
 * RxJavaUtils and are passed to observers that post and persist the user. logout blanks the token
 * preference and removes the stored user.
 */
package novel.rhino.biz_account

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.network3.ApiServiceFactory
import app.util2.PrefStore
import com.alibaba.android.arouter.launcher.ARouter
import com.selbevia.midunovel.common.utils.RxJavaUtils
import app.io.zip.GsonHelper
import novel.rhino.biz_account.api.Api
import novel.rhino.biz_account.login.LoginHelper
import novel.rhino.common.bean.user.UserInfoBean

object AccountKt {
    /** Java callers reach the object as AccountKt.account. */
    @JvmField
    val account = this

    /**
     * Single instance, returned as is by getUserInfoLiveData, so every holder of it sees the same
     * value.
     */
    internal val userInfoLiveData = MutableLiveData<UserInfoBean?>()

    fun openLoginPage(context: Context?) {
        ARouter.getInstance()
            .build("/account/login")
            .navigation(context)
    }

    fun getToken(): String {
        return LoginHelper.token
    }

    fun getUserId(): Long {
        // Returns 0 when no user is in memory, none is stored, or the stored JSON fails to parse.
        return getUserInfo()?.user_id ?: 0
    }

    fun getUserInfo(): UserInfoBean? {
        // A value already in memory is used before the preference; any parse exception turns into
        // null instead of propagating.
        return userInfoLiveData.value ?: try {
            GsonHelper.createGson().fromJson(
                PrefStore.getOptString("SP_KEY_USER_INFO"),
                UserInfoBean::class.java
            )
        } catch (e: Exception) {
            null
        }
    }

    fun getUserInfoLiveData(): MutableLiveData<UserInfoBean?> {
        return userInfoLiveData
    }

    fun isLogin(): Boolean {
        return LoginHelper.isLogin()
    }

    fun logout() {
        LoginHelper.loginOut()
        PrefStore.putString(
            "SP_KEY_LOGIN_TOKEN",
            ""
        )
        PrefStore.remove("SP_KEY_USER_INFO")
        // postValue applies on the main thread later, so getUserInfo returns the previous
        // in-memory user until it runs.
        userInfoLiveData?.postValue(null)
    }

    /**
     * Refresh with no cache key and no view. The error lambda only returns false, so success is
     * handled solely by UserInfoObserver.
     */
    fun updateUserInfo() {
        ApiServiceFactory.createService(Api::class.java).getUserInfo()
            .map(RxJavaUtils.apiResultToData())
            .compose(RxJavaUtils.ioToMainTransformer())
            .subscribe(
                UserInfoObserver(
                    null,
                    onError = {
                        false
                    },
                    null,
                    null,
                )
            )
    }

    //校验用户是否设置兴趣偏好
    fun checkUserHobby(
        haveHobby: (Boolean) -> Unit
    ) {
        // On error the callback receives false, so callers treat a failed request the same as a
        // user without hobbies.
        ApiServiceFactory.createService(Api::class.java).checkUserHobby()
            .map(RxJavaUtils.apiResultToData())
            .compose(RxJavaUtils.ioToMainTransformer())
            .subscribe(
                HobbyCheckObserver(
                    null,
                    onError = {
                        haveHobby(false)
                        false
                    },
                    null,
                    null,
                    haveHobby = haveHobby
                )
            )
    }

    /**
     * Always returns an empty string; AccountServiceImpl.getOpenId returns this value.
     */
    fun getPlaceholder() = ""
}

/** Kotlin callers reach the account helpers as `account`. */
val account: AccountKt
    get() = AccountKt
