/*
 * ARouter provider that opens a given URL from a Context.
 */
package novel.rhino.service.browser

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 浏览器服务
 */
interface BrowserService : IProvider {

    fun openUrl(context: Context, url: String)
}
