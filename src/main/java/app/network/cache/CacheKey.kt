/*
 * Pairs a cache key with a maximum age in milliseconds; forKey uses 5 hours, 18,000,000 ms.
 */
package app.network.cache

class CacheKey(val maxAge: Long, val key: String) {

    companion object Factory {



        /**
         * 5小时缓存
         */
        fun forKey(key: String): CacheKey {
            return CacheKey(5 * 3600 * 1000L, key)

        }


    }
}
