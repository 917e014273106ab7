package app.service.browser

import app.component.ServiceProvider
import app.config.AppContextHolder
import novel.rhino.service.browser.BrowserService

/** 浏览器服务 */
val AppContextHolder.browserService: BrowserService
    get() = ServiceProvider.get().getComponent(BrowserService::class.java)
