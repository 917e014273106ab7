package com.selbevia.midunovel.book.api;

import com.selbevia.midunovel.common.api.beans.ApiResult;

import f.a.l_2;

import novel.rhino.service.book.bean.BookDetailBean;
import novel.rhino.service.readerrecord.bean.ReadRecordBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints; every call is a POST with its parameters in the request body.
 */
public interface Api {

    @POST("/v1/book/detail")
    l_2<ApiResult<BookDetailBean>> getNovelDetails(@Body RequestBody body);

    @POST("/v1/book/summary")
    l_2<ApiResult<BookDetailBean>> getSimpleNovelDetails(@Body RequestBody body);

    /**
     * The response has no typed data, only the result status.
     */
    @POST("/v1/book/reading_record/modify")
    l_2<ApiResult> uploadReadRecord(@Body RequestBody body);

    @POST("/v1/book/reading_record/info")
    l_2<ApiResult<ReadRecordBean>> getNovelReadRecord(@Body RequestBody body);
}
