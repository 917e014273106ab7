package com.demo.biz_update

import com.selbevia.midunovel.common.api.beans.BaseBean

/**
 * The latest version the server offers: its version code, and force_upgrade 1 when the user may
 * not skip it.
 */
data class AppVersion(
    val version_code: Int,
    val force_upgrade: Int
) : BaseBean()
