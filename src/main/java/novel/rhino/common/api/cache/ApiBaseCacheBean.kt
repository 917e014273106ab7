/*
 * Generic cache entry that pairs a key and an update time with its data.
 */
package novel.rhino.common.api.cache

import com.selbevia.midunovel.common.api.beans.BaseBean

class ApiBaseCacheBean<T>(
    var updateTime:Long = 0,
    var cacheKey:String = "",
    var cacheData:T? = null
):BaseBean()
