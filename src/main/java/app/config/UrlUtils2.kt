/*
 * Assembles URLs: withBaseUrl prefixes a fixed https host onto a path, and buildUrl appends each
 * parameter as an encoded query pair.
 */
package app.config

import android.net.Uri
import android.util.Patterns
import app.util2.ObjectUtils

object UrlUtils2 {

    fun buildUrl(url: String, params: HashMap<String, String>): String {

        // Strings the platform web-URL pattern rejects, and calls with an empty parameter map,
        // come back unchanged with no parameters added.
        if (!isWebUrl(url)) return url
        if (ObjectUtils.isEmpty(url) || ObjectUtils.isEmpty(params)) return url
        val buildUpon = Uri.parse(url).buildUpon()
        for (entry in params) {
            buildUpon.appendQueryParameter(entry.key, entry.value)
        }

        return buildUpon.toString()
    }

    /**
     * 获取域名拼接PATH
     */
    fun withBaseUrl(path: String): String {
        return "https://m.storyshelf.example" + path
    }


    private fun isWebUrl(url: String): Boolean {
        return Patterns.WEB_URL.matcher(url).matches()
    }



}
