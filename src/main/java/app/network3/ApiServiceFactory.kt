/*
 * Creates Retrofit service proxies through a chain of overloads. Without a base URL,
 * Constants.EVAN_BASE_URL is used; without a client, HttpClientFactory.getClient() supplies one.
 * The full form builds a Retrofit through RetrofitFactory.createRetrofit and asks it for the
 * interface, and create is a shorter name for the default path.
 */
package app.network3

import app.config.Constants
import okhttp3.OkHttpClient

object ApiServiceFactory {

    /** Names some callers use for this object and its default createService. */
    val instance: ApiServiceFactory
        get() = this

    fun <SERVICE> create(serviceClass: Class<SERVICE>): SERVICE = createService(serviceClass)


    fun <SERVICE> createService(serviceClass: Class<SERVICE>): SERVICE {

        val baseUrl = Constants.EVAN_BASE_URL

        return createService(serviceClass, baseUrl)

    }

    fun <SERVICE> createService(serviceClass: Class<SERVICE>, baseUrl: String): SERVICE {

        val okHttpClient = HttpClientFactory.getClient()

        return createService(serviceClass, baseUrl, okHttpClient)
    }

    /**
     * 不同服务接口
     */
    fun <SERVICE> createService(serviceClass: Class<SERVICE>, baseUrl: String, okHttpClient: OkHttpClient): SERVICE {

        return RetrofitFactory.createRetrofit(baseUrl, okHttpClient).create(serviceClass)
    }


}
