/*
 * Declares a Retrofit POST with no body to the cold-start path, returning the wrapped
 * ColdStartConfig as an RxJava Observable.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.configure

import com.selbevia.midunovel.common.api.beans.ApiResult
import io.reactivex.Observable
import retrofit2.http.POST
import rhino.novel.innovel.wattpad.ebooks.fiction.middle.configure.bean.ColdStartConfig

interface ConfigApiService {

    @POST("/v1/start/coldstart")
    fun coldStart(): Observable<ApiResult<ColdStartConfig>>
}
