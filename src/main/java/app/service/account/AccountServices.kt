package app.service.account

import app.component.ServiceProvider
import app.config.AppContextHolder
import novel.rhino.service.account.AccountService

/** 账户服务 */
val AppContextHolder.accountService: AccountService
    get() = ServiceProvider.get().getComponent(AccountService::class.java)
