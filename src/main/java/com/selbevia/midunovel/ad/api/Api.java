/*
 * Retrofit contract for one POST endpoint that returns the ad slot config wrapped in ApiResult, as
 * an RxJava Observable.
 */
package com.selbevia.midunovel.ad.api;

import com.selbevia.midunovel.common.api.beans.ApiResult;

import io.reactivex.Observable;
import novel.rhino.service.advert.bean.ADConfigBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * <p>广告API</p>
 */
public interface Api {

    @POST("/v1/adv/config")
    Observable<ApiResult<ADConfigBean>> getADConfig(@Body RequestBody body);

}
