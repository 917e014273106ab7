/*
 * Defines a Retrofit endpoint that POSTs the device registration body and returns the wrapped API
 * result as an RxJava Observable.
 */
package com.demo.middle_push

import com.selbevia.midunovel.common.api.beans.ApiResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface PushApiService {
    @POST("/v1/device/register")
    fun registerPush(@Body requestBody: RequestBody): Observable<ApiResult<Any>>

}
