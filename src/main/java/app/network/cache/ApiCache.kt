/*
 * Creates a FileCache once, on first access to the object, in an ApiCache folder under the
 * application's cache directory, passing 5000000L and 1000 to FileCache.getOrCreate.
 */
package app.network.cache

import com.norvarel.framework.core.common.App
import app.storage2.FileCache
import java.io.File

object ApiCache {


    var cacheDirPath: String

    val cache: FileCache

    init {
        val application = App.get()
        cacheDirPath = application.cacheDir.absolutePath + File.separator + "ApiCache"
        cache = FileCache.getOrCreate(File(cacheDirPath), 5000000L, 1000)
    }

}
