/*
 * Gives AppContextHolder access to the ReportService, and every form looks it up again from
 * ComponentLocator on each call.
 */
package unnamed

import app.config.AppContextHolder
import app.component.ComponentLocator

import novel.rhino.service.report.ReportService

val AppContextHolder.reportService: ReportService
    get() = ComponentLocator.getInstance().getComponent(ReportService::class.java)

fun reportService(holder: AppContextHolder): ReportService = holder.reportService

/** The call form most callers use. */
@JvmName("reportServiceOf")
fun AppContextHolder.reportService(): ReportService = reportService
