/*
 * Declares the reader's HTTP endpoints for Retrofit, with each call returning an RxJava
 * Observable. It covers font lists, CDN update checks, CDN resource lookup, chapter lists and
 * chapter text, similar-book matches, coupon query and exchange, and reports for chapter ends and
 * daily reading time. Most POST calls carry a prepared RequestBody, and getBookChapters instead
 * sends form fields token and book_id. The two bare @GET methods take a complete URL at call time
 * through @Url. The chapter list from that URL decodes straight into a list with no ApiResult
 * wrapper, and the chapter text comes back as a String.
 */
package rhino.novel.biz_reader.api;

import com.selbevia.midunovel.common.api.beans.ApiResult;
import com.selbevia.midunovel.common.api.beans.ApiResultList;

import io.reactivex.Observable;
import java.util.List;

import novel.rhino.service.book.bean.CDNUpdateBean;
import novel.rhino.service.book.bean.StoreBookBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rhino.novel.biz_reader.api.beans.BookCDNResourceBean;
import rhino.novel.biz_reader.api.beans.ChapterBean;
import rhino.novel.biz_reader.api.beans.ChapterBeanV1;
import rhino.novel.biz_reader.api.beans.CouponChapterEndBean;
import rhino.novel.biz_reader.api.beans.CouponNotifyBean;
import rhino.novel.biz_reader.api.beans.FontListBean;

public interface Api {
    // 阅读页  start

    /**
     * 获取字体列表
     */
    @POST("/v1/font/list")
    Observable<ApiResult<FontListBean>> getFontList();

    /**
     * 检测书籍 CDN 更新
     */
    @POST("/v1/book/chapter/list")
    Observable<ApiResult<CDNUpdateBean>> checkBookUpdate(@Body RequestBody body);

    /**
     * 获取书CDN资源目录
     */
    @POST("/v1/book/chapter/content")
    Observable<ApiResult<BookCDNResourceBean>> getBookCDNUrl(@Body RequestBody requestBody);
    /**
     * 从Cdn拿章节目录
     */
    @GET
    Observable<List<ChapterBeanV1>> getBookChaptersFromCDN(@Url String checkUrl);
    /**
     * 从Cdn拿去正文内容
     */
    @GET
    Observable<String> getChapterTextByCDN(@Url String url);

    // 阅读页  end
    //目录 start

    /**
     * 获取目录
     */
    @FormUrlEncoded
    @POST("/fiction/book/getChapters")
    Observable<ApiResultList<ChapterBean>> getBookChapters(@Field("token") String token, @Field("book_id") String bookId);

    //目录 end

    //匹配推荐 start
    /**
     * 获取匹配推荐的书籍列表
     */
    @POST("/v1/book/similar")
    Observable<ApiResult<List<StoreBookBean>>> getSimilar(@Body RequestBody body);

    //匹配推荐 end

    /**
     * 获取卡券
     */
    @POST("/v1/interest/get")
    Observable<ApiResult<CouponNotifyBean>> queryCoupon();

    /**
     * 兑换卡券
     */
    @POST("/v1/interest/exchange")
    Observable<ApiResult<CouponNotifyBean>> exchangeCoupon(@Body RequestBody body);

    /**
     * 章节结束上报
     */
    @POST("/v1/interest/report")
    Observable<ApiResult<CouponChapterEndBean>> reportChapterEnd(@Body RequestBody body);

    /**
     * 上报用户阅读时长
     */
    @POST("/v1/reading_time/report_day")
    Observable<ApiResult<Object>> reportReadTime(@Body RequestBody body);

}
