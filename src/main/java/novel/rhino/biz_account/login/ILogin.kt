/*
 * Sets out the login entry points: providers take a Context, while phone, email and logout do not.
 */
package novel.rhino.biz_account.login

import android.content.Context

interface ILogin {
  // 三方登录
  fun facebookLogin(context: Context)
  fun googleLogin(context: Context)
  // 手机号登录
  fun phoneLogin()
  // 邮箱登录
  fun emailLogin()
  // 退出登录
  fun loginOut()
}
