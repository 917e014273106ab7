/*
 * Holds the response body of the update check; a null app_version never counts as a newer version.
 */
package com.demo.biz_update

import com.selbevia.midunovel.common.api.beans.BaseBean

data class UpdateInfo(
    val app_version: AppVersion?
) : BaseBean()
