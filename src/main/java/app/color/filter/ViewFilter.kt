package app.color.filter

import android.view.View

/**
 * View 过滤器
 */
interface ViewFilter {

    /**
     * 是否应用在这个 View 上
     */
    fun matches(view: View): Boolean

}
