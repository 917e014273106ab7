/*
 * Marker annotation kept only in source, absent from compiled classes.
 */
package novel.rhino.service.account.listener

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class LoginStatus
