/*
 * Looks up AccountService from ComponentLocator on every read of this AppContextHolder extension,
 * with a function form as well.
 */
package app.service.account

import app.component.ComponentLocator
import app.config.AppContextHolder
import novel.rhino.service.account.AccountService

/** 账户服务 */
val AppContextHolder.accountService: AccountService
    get() = ComponentLocator.getInstance().getComponent(AccountService::class.java)

fun AppContextHolder.accountService(): AccountService = accountService
