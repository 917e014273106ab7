/*
 * Looks up the PushService component through ComponentLocator, as an AppContextHolder extension.
 */
package app.push

import app.component.ComponentLocator
import app.config.AppContextHolder
import novel.rhino.service.push.PushService

fun AppContextHolder.pushService(): PushService {
    return ComponentLocator.getInstance().getComponent(PushService::class.java)
}
