package app.config

/**
 * Hosts under the names some callers use; each reads the current ApiUrls value.
 */
object Constants {
    val EVAN_BASE_URL: String
        get() = ApiUrls.apiBaseUrl
}
