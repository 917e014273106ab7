package unnamed

import app.config.AppContextHolder
import com.module.base.common.service.provider.ServiceProvider

import novel.rhino.service.report.ReportService

/**
 * Looks up the component on each access; nothing is cached here.
 */
val AppContextHolder.reportService: ReportService
    get() = ServiceProvider.get().getComponent(ReportService::class.java)
