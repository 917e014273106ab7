package app.config

/**
 * Marker object handed to service lookups.
 */
object AppContextHolder {
    /** The name some callers use for this object. */
    @JvmStatic
    val instance: AppContextHolder
        get() = this
}
