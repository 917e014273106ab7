package app.service.config

import app.component.ServiceProvider
import app.config.AppContextHolder
import novel.rhino.service.config.ColdStartService

/** 冷启动服务 */
val AppContextHolder.coldStartService: ColdStartService
    get() = ServiceProvider.get().getComponent(ColdStartService::class.java)
