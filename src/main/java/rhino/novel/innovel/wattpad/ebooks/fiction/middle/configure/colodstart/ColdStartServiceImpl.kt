/*
 * Exposes the cold-start configuration as a ColdStartService routed at /configure/coldservice.
 * init restores the last saved config and then starts a network refresh. The getters read
 * ColdStartManager.config at call time, so their results can change once that refresh succeeds.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.configure.colodstart

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import app.util2.PrefStore
import app.io.zip.GsonHelper

import novel.rhino.common.language.LanguageBean
import novel.rhino.service.config.ColdStartService

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.configure.bean.ColdStartConfig

@Route(path = "/configure/coldservice")
class ColdStartServiceImpl : ColdStartService {

    override fun getLanguages(): ArrayList<LanguageBean> {
     return   ColdStartManager.config.book_lang_list
    }

    override fun init(context: Context?) {
        // Unreadable JSON throws, and a missing value makes Gson return null; both cases fall back
        // to a default config.
        ColdStartManager.config = try {
            GsonHelper.createGson()
                .fromJson(
                    PrefStore.getOptString("START_CONFIG"),
                    ColdStartConfig::class.java
                )
        } catch (e: Exception) {
            ColdStartConfig()
        } ?: ColdStartConfig()
        ColdStartManager.requestColdStartConfig()

    }

    override fun isDummySwitchOn(): Boolean = ColdStartManager.config.dummy_switch
    override fun getStartTabKey(): String  = ColdStartManager.config.tab_index
}
