package com.demo.biz_update

import com.selbevia.midunovel.common.api.beans.ApiResult
import io.reactivex.Observable
import retrofit2.http.POST

interface UpdateApiService {
    /**
     * Asks the server for the latest app version; UpdateHelper compares it with the installed one.
     */
    @POST("/v1/app/version")
    fun check(): Observable<ApiResult<UpdateInfo>>

}
