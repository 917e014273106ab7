package app.config

/**
 * Marker object handed to service lookups.
 */
object AppContextHolder
