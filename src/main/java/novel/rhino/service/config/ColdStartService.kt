/*
 * ARouter provider for start-up configuration: supported languages, a boolean switch and a start
 * tab key.
 */
package novel.rhino.service.config

import com.alibaba.android.arouter.facade.template.IProvider
import java.util.ArrayList
import novel.rhino.common.language.LanguageBean

interface ColdStartService : IProvider {

    /**
     * 获取支持的语言
     */
    fun getLanguages(): ArrayList<LanguageBean>
    fun isDummySwitchOn(): Boolean
    fun getStartTabKey(): String
}
