/*
 * Declares a singleton object that holds no members or state.
 */
package novel.rhino.biz_account.login.facebook

object FacebookLogin
