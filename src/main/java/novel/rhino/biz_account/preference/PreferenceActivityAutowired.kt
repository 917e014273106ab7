/*
 * Copies the EDIT_PREFERENCE boolean extra from a PreferenceActivity's launching intent into its
 * editPreference field. When the extra is missing, the field keeps its current value, which is
 * false by default. Any target that is not a PreferenceActivity fails the cast.
 */
package novel.rhino.biz_account.preference

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PreferenceActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        var t: PreferenceActivity = target as PreferenceActivity
            var t_EDIT_PREFERENCE: Boolean = t.intent.getBooleanExtra("EDIT_PREFERENCE", t.editPreference)
            t.editPreference = t_EDIT_PREFERENCE
    }
}
