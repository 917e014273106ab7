/*
 * Retrofit interface that sends reports to a full URL supplied on each call through @Url.
 * reportDataList POSTs a list of records as the request body, and reportData sends one record's
 * map as GET query parameters; both return the raw response body for the caller to read.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.report.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 上报接口
 */

public interface DCReportApi {
    @POST
    Observable<ResponseBody> reportDataList(
            @Url String url,
            @Body List<Map<String, Object>> params
    );

    @GET
    Observable<ResponseBody> reportData(
            @Url String url,
            @QueryMap Map<String, Object> params
    );

}
