/*
 * Retrofit interface declaring POST endpoints for full book details, a summary form of details,
 * and uploading or fetching a book's reading record. Each takes a caller-built OkHttp RequestBody
 * as the whole request body and emits the wrapped ApiResult through an RxJava Observable.
 */
package com.selbevia.midunovel.book.api;

import com.selbevia.midunovel.common.api.beans.ApiResult;

import io.reactivex.Observable;
import novel.rhino.service.book.bean.BookDetailBean;
import novel.rhino.service.readerrecord.bean.ReadRecordBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Api {

    @POST("/v1/book/detail")
    Observable<ApiResult<BookDetailBean>> getNovelDetails(@Body RequestBody body);

    @POST("/v1/book/summary")
    Observable<ApiResult<BookDetailBean>> getSimpleNovelDetails(@Body RequestBody body);

    @POST("/v1/book/reading_record/modify")
    Observable<ApiResult> uploadReadRecord(@Body RequestBody body);

    @POST("/v1/book/reading_record/info")
    Observable<ApiResult<ReadRecordBean>> getNovelReadRecord(@Body RequestBody body);
}
