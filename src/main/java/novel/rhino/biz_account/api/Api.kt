/*
 * Declares the account module's Retrofit endpoints as POST calls, each returning an RxJava
 * Observable of an ApiResult wrapper. Login and preference setting take a prebuilt RequestBody,
 * and the other calls send no body.
 */
package novel.rhino.biz_account.api

import com.selbevia.midunovel.common.api.beans.ApiResult
import io.reactivex.Observable
import novel.rhino.biz_account.login.RhLoginResult
import novel.rhino.biz_account.preference.CategoryTag
import novel.rhino.common.bean.user.UserInfoBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface Api {

    @POST("/v1/user/login")
    fun loginSelf(@Body body: RequestBody): Observable<ApiResult<RhLoginResult>>

    @POST("/v1/user/info")
    fun getUserInfo(): Observable<ApiResult<UserInfoBean>>

    /**
     * Returns the same UserInfoBean type as getUserInfo, so hobby status arrives inside user info.
     */
    @POST("/v1/userhobby/info")
    fun checkUserHobby(): Observable<ApiResult<UserInfoBean>>

    @POST("/v1/userhobby/setting")
    fun setPreference(@Body body: RequestBody): Observable<ApiResult<Any>>

    @POST("/v1/category/listall")
    fun getCategoryListAll(): Observable<ApiResult<List<CategoryTag>>>

}
