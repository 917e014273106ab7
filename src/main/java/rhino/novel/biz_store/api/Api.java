/*
 * Retrofit service listing the store screen's HTTP calls. Each method is a POST that returns an
 * RxJava Observable of the ApiResult wrapper. Every call except the You Might Like refresh sends a
 * RequestBody that the caller builds. With Retrofit's RxJava adapter, the request runs once for
 * each subscription, not when the method is called.
 */
package rhino.novel.biz_store.api;

import com.selbevia.midunovel.common.api.beans.ApiResult;

import io.reactivex.Observable;

import java.util.List;

import app.store.model.TextHolder;

import novel.rhino.service.book.bean.BookInfoBean;
import novel.rhino.service.book.bean.StoreBookBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rhino.novel.biz_store.bean.CustomBookBean;
import rhino.novel.biz_store.bean.DiscoverInfoBean;
import rhino.novel.biz_store.bean.UnderTakeBean;

/**
 * Every path starts with a slash, so Retrofit resolves it from the host root and ignores any path
 * segments on the base URL.
 */
public interface Api {
    /**
     * 查询书城数据
     */
    @POST("/v1/discover/index")
    Observable<ApiResult<DiscoverInfoBean>> getStoreData(@Body RequestBody body);

    /**
     * 查询虚拟小说数据
     */
    @POST("/v1/discover/index/dummy")
    Observable<ApiResult<DiscoverInfoBean>> getStoreDataDummy(@Body RequestBody body);

    /**
     * 刷新Custom Book
     */
    @POST("/v1/discover/bookfeed")
    Observable<ApiResult<CustomBookBean>> refreshRecommendBooks(@Body RequestBody body);

    /**
     * 刷新You Might Like
     */
    @POST("/v1/discover/might_like/refresh")
    Observable<ApiResult<List<StoreBookBean>>> refreshYouMightLike();

    /**
     * 查询小说
     */
    @POST("/v1/discover/search")
    Observable<ApiResult<List<BookInfoBean>>> getSearch(
            @Body RequestBody body
    );

    /**
     * Search suggestions take the same request body and return the same BookInfoBean list as the
     * full search above; only the endpoint differs.
     */
    @POST("/v1/discover/search/association")
    Observable<ApiResult<List<BookInfoBean>>> getSearchSuggest(@Body RequestBody body);

    @POST("/v1/retention/adjust_event")
    Observable<ApiResult<TextHolder>> adjustEvent(@Body RequestBody body);

    /**
     * Similar books come back as StoreBookBean, the type the store sections use, not the
     * BookInfoBean that search returns.
     */
    @POST("/v1/book/similar")
    Observable<ApiResult<List<StoreBookBean>>> getSimilar(@Body RequestBody body);

    /**
     * This is the only /v2 path here; its reply wraps a single book in UnderTakeBean.
     */
    @POST("/v2/user/undertake")
    Observable<ApiResult<UnderTakeBean>> underTakeInfo(@Body RequestBody body);
}
