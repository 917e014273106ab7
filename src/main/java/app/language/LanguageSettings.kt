/*
 * Keeps the app language and a few other values in PrefStore under fixed string keys. The chosen
 * language tag lives under TAG_CHANGE_LANGUAGE: read through changeLanguageTag it falls back to
 * the system language, and through getLanguageOrDefault to the app context language. setLanguage
 * applies a new Locale through LanguageUtils, stores the tag and sets a hasChangeLanguage flag
 * through PreferenceHelper. The dialog helpers either build an English/Chinese list or mark
 * entries of a given list as selected, then hand the list to LanguageDialog. The rest are plain
 * getters and setters for attribution, coupon and dialog state.
 */
package app.language

import android.content.Context
import app.util2.PrefStore
import com.blankj.utilcode.util.LanguageUtils
import app.util.PreferenceHelper
import novel.rhino.common.language.LanguageBean
import novel.rhino.common.language.LanguageDialog
import java.util.Locale

/**
 * 首次默认语言为系统语言
 * 第二次才用用户选择的语言
 */
object LanguageSettings {
    @JvmField val instance = this


    val systemLanguage: String
        get() {
            return LanguageUtils.getSystemLanguage().language

        }


    val appContextLanguage: String
        get() {
            return LanguageUtils.getAppContextLanguage().language

        }


    fun applyLanguage(){

        // Re-applies the stored tag, so with nothing stored it applies the system language.
        LanguageUtils.applyLanguage(Locale(changeLanguageTag))

    }

    var changeLanguageTag: String
        get() = PrefStore.getString("TAG_CHANGE_LANGUAGE", systemLanguage)
        set(value) {
            PrefStore.putString("TAG_CHANGE_LANGUAGE", value)
        }

    fun getLanguageOrDefault(): String {
        return PrefStore.getString("TAG_CHANGE_LANGUAGE", appContextLanguage)
    }

    fun setSavedLanguage(value: String?) {
        if (value != null) {
            setLanguage(value)
        }
        // Writes even when value is null, and for a non-null value repeats the store that
        // setLanguage made or skipped.
        PrefStore.putString("TAG_CHANGE_LANGUAGE", value)
    }

    fun setLanguage(value: String) {
        // Returns without applying or flagging when the stored tag, or the system language if none
        // is stored, already equals value.
        if (changeLanguageTag == value) {
            return
        }
        //applyLanguage
        val newLocale = Locale(value)
        LanguageUtils.applyLanguage(newLocale)
        changeLanguageTag = value
        PreferenceHelper.putBooleanStatic("hasChangeLanguage",true)
    }


    fun getLanguageList(): ArrayList<LanguageBean> {

        val languageList = arrayListOf<LanguageBean>()

        // Selection is a substring test on the app context language code, so "en" marks English
        // selected, and both entries stay unselected for other codes.
        languageList.add(LanguageBean("English","en",appContextLanguage.contains("en"),-1))
        languageList.add(LanguageBean("中文","zh",appContextLanguage.contains("zh"),-1))

        return languageList

    }

    fun getBoolean(key: String): Boolean {
        return PrefStore.getBoolean(key,false)
    }


    fun showLanguageDialog(
            context: Context,
            bookLangList: ArrayList<LanguageBean>,
            selected: (bean: LanguageBean) -> Unit) {

        LanguageDialog.show(context,markSelectedLanguages(bookLangList), selected)
    }

    fun showLanguageDialog(
            context: Context,
            selected: (bean: LanguageBean) -> Unit) {

        LanguageDialog.show(context, getLanguageList(), selected)
    }

    fun markSelectedLanguages(list: ArrayList<LanguageBean>): ArrayList<LanguageBean> {

        // An empty list is replaced by a new English/Chinese list marked against
        // getLanguageOrDefault; otherwise the given list is changed in place and returned.
        if (list.isEmpty()) {
            val languageList = arrayListOf<LanguageBean>()
            languageList.add(LanguageBean("English", "en", getLanguageOrDefault().contains("en"), -1))
            languageList.add(LanguageBean("中文", "zh", getLanguageOrDefault().contains("zh"), -1))

            return languageList

        }

        list.forEach {
            // Substring match: with a stored tag of "zh", an entry with code "zh" is selected and
            // one with "en" is not.
            it.isSelected = getLanguageOrDefault().contains(it.code)
        }

        return list

    }


    fun putBoolean(key: String, value: Boolean) {
        PrefStore.putBoolean(key, value)
    }

    var attribution: String?
        get() = PrefStore.getString("TAG_ATTRIBUTION", "")
        set(value) {
            PrefStore.putString("TAG_ATTRIBUTION", value)
        }

    val attributionDeepLink: String
        get() = PrefStore.getString("TAG_ATTRIBUTION_DEEP_LINK", "")

    fun setAttributionDeepLink(value: String?) {
        PrefStore.putString("TAG_ATTRIBUTION_DEEP_LINK", value)
    }


    val couponWidgetClosedCount: Int
        get() = PrefStore.getInt("TAG_COUPON_WIDGET_CLOSED_CNT", 0)

    fun setCouponWidgetClosedCount(value: Int) {
        PrefStore.putInt("TAG_COUPON_WIDGET_CLOSED_CNT", value)
    }


    val couponClosedDate: String
        get() = PrefStore.getString("TAG_COUPON_CLOSED_DATE", "")

    fun setCouponClosedDate(value: String?) {
        PrefStore.putString("TAG_COUPON_CLOSED_DATE", value)
    }


    val adjustActiveDate: String
        get() = PrefStore.getString("TAG_ADJUST_ACTIVE_DATE", "")

    fun setAdjustActiveDate(value: String?) {
        PrefStore.putString("TAG_ADJUST_ACTIVE_DATE", value)
    }


    var isUnderTakeDialogShown: Boolean
        get() = PrefStore.getBoolean("TAG_UNDER_TAKE_DIALOG_SHOW", false)
        set(value) {
            PrefStore.putBoolean("TAG_UNDER_TAKE_DIALOG_SHOW", value)
        }



}
