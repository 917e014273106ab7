/*
 * Resolves BrowserService from ComponentLocator on every read of the extension property; a plain
 * function does the same with the holder as an argument.
 */
package app.service.browser

import app.component.ComponentLocator
import app.config.AppContextHolder
import novel.rhino.service.browser.BrowserService

/** 浏览器服务 */
val AppContextHolder.browserService: BrowserService
    get() = ComponentLocator.getInstance().getComponent(BrowserService::class.java)

fun browserService(holder: AppContextHolder): BrowserService = holder.browserService
