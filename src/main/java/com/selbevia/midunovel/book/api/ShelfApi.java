/*
 * Retrofit endpoint that posts a caller-built body to the bookshelf add path and emits an untyped
 * ApiResult.
 */
package com.selbevia.midunovel.book.api;

import com.selbevia.midunovel.common.api.beans.ApiResult;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShelfApi {
    @POST("/v1/bookshelf/add")
    Observable<ApiResult> shelfAdd(@Body RequestBody body);
}
