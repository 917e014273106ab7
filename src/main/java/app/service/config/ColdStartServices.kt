/*
 * Resolves ColdStartService from ComponentLocator on every read of the extension property; a plain
 * function does the same with the holder as an argument.
 */
package app.service.config

import app.component.ComponentLocator
import app.config.AppContextHolder
import novel.rhino.service.config.ColdStartService

/** 冷启动服务 */
val AppContextHolder.coldStartService: ColdStartService
    get() = ComponentLocator.getInstance().getComponent(ColdStartService::class.java)

fun coldStartService(holder: AppContextHolder): ColdStartService = holder.coldStartService
