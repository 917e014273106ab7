/*
 * Builds a new AccountComponent whenever the lazy holder asks for one.
 */
package novel.rhino.biz_account.component

import app.component2.LazyComponentHolder

class AccountComponentFactory : LazyComponentHolder() {
  override fun createComponent(): AccountComponent = AccountComponent()
}
