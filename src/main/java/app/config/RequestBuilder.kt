/*
 * Builds request URLs from a base URL and a map of query parameters; fromPath prefixes the site
 * host and adds the app's current language as lang before build runs.
 */
package app.config

import app.language.LanguageSettings

class RequestBuilder(private val url: String) {



    companion object Factory {


        fun fromUrl(url: String): RequestBuilder {
            return RequestBuilder(url)
        }

        fun fromPath(path: String): RequestBuilder {

            val builder = RequestBuilder(UrlUtils2.withBaseUrl(path))

            builder.addParam("lang",LanguageSettings.appContextLanguage)

            return builder
        }

    }

    val params: HashMap<String, String> = hashMapOf()


    /**
     * Overwrites any earlier value for the same key and returns this, so calls can be chained.
     */
    fun addParam(key: String, value: String): RequestBuilder {

        this.params[key] = value
        return this

    }

    fun build(): String {
        return UrlUtils2.buildUrl(url, params)
    }

}
