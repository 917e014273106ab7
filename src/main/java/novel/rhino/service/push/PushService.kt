/*
 * ARouter provider for push: asking permission from an activity, opening push settings and
 * reporting whether push is enabled.
 */
package novel.rhino.service.push

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider

interface PushService : IProvider {
    fun requestPushPermission(activity: FragmentActivity)
    fun openPushSettings(context: Context)
    fun isPushEnabled(): Boolean
}
