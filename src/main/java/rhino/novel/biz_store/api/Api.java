package rhino.novel.biz_store.api;

import com.selbevia.midunovel.common.api.beans.ApiResult;

import f.a.l_2;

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
 * Store endpoints; every call posts a request body except refreshYouMightLike, which sends none.
 * Each result is wrapped in ApiResult.
 */
public interface Api {
    /**
     * 查询书城数据
     */
    @POST("/v1/discover/index")
    l_2<ApiResult<DiscoverInfoBean>> getStoreData(@Body RequestBody body);

    /**
     * 查询虚拟小说数据
     */
    @POST("/v1/discover/index/dummy")
    l_2<ApiResult<DiscoverInfoBean>> getStoreDataDummy(@Body RequestBody body);

    /**
     * 刷新Custom Book
     */
    @POST("/v1/discover/bookfeed")
    l_2<ApiResult<CustomBookBean>> refreshRecommendBooks(@Body RequestBody body);

    /**
     * 刷新You Might Like
     */
    @POST("/v1/discover/might_like/refresh")
    l_2<ApiResult<List<StoreBookBean>>> refreshYouMightLike();

    /**
     * 查询小说
     */
    @POST("/v1/discover/search")
    l_2<ApiResult<List<BookInfoBean>>> getSearch(
            @Body RequestBody body
    );

    /**
     * Returns the same list of BookInfoBean as getSearch, so suggestion items carry the same
     * fields as full search results.
     */
    @POST("/v1/discover/search/association")
    l_2<ApiResult<List<BookInfoBean>>> getSearchSuggest(@Body RequestBody body);

    @POST("/v1/retention/adjust_event")
    l_2<ApiResult<TextHolder>> adjustEvent(@Body RequestBody body);

    @POST("/v1/book/similar")
    l_2<ApiResult<List<StoreBookBean>>> getSimilar(@Body RequestBody body);

    /**
     * Only endpoint here under v2; its reply is an UnderTakeBean.
     */
    @POST("/v2/user/undertake")
    l_2<ApiResult<UnderTakeBean>> underTakeInfo(@Body RequestBody body);
}
