/*
 * Declares the Retrofit POST endpoints for the reading-history summary, the shelf list, and adding
 * to or removing from the shelf. The list and history calls send no body. Add and remove take a
 * RequestBody built by the caller, so the body format is decided outside this interface. Each call
 * returns an RxJava Observable of an ApiResult or ApiResultList wrapper.
 */
package rhino.novel.biz_shelf.api;

import com.selbevia.midunovel.common.api.beans.ApiResult;
import com.selbevia.midunovel.common.api.beans.ApiResultList;

import io.reactivex.Observable;

import novel.rhino.service.book.bean.BookShelfBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rhino.novel.biz_shelf.bean.ReadHistoryList;

public interface CommonApi {
    /**
     * 获取读过的书籍（阅读历史）
     *
     * @return Observable
     */
    @POST("/v1/reading_history/summary")
    Observable<ApiResult<ReadHistoryList>> getReadHistoryList();

    /**
     * 获取收藏的书籍（书架）
     *
     * @return Observable
     */
    @POST("/v1/bookshelf/list")
    Observable<ApiResultList<BookShelfBean>> bookShelfList();

    /**
     * 收藏书籍（加入书架）
     *
     * @param requestBody 请求体
     * @return Observable
     */
    @POST("/v1/bookshelf/add")
    Observable<ApiResult> shelfAdd(@Body RequestBody requestBody);

    /**
     * 移除收藏的书籍（移出书架）
     *
     * @param requestBody 请求体
     * @return Observable
     */
    @POST("/v1/bookshelf/remove")
    Observable<ApiResult<Object>> shelfDelete(@Body RequestBody requestBody);

}
