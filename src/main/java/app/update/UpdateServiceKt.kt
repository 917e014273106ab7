/*
 * Fetches the ICheckUpdateService component from ComponentLocator, as an extension on
 * AppContextHolder.
 */
package app.update

import app.component.ComponentLocator
import app.config.AppContextHolder
import novel.rhino.service.update.ICheckUpdateService

fun AppContextHolder.checkUpdateService(): ICheckUpdateService {
    return ComponentLocator.getInstance().getComponent(ICheckUpdateService::class.java)
}
