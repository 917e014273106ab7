/*
 * RxJava mapping function, shared as one stateless instance, that passes each ApiResult to
 * ReaderPresenter.cacheBookDetail and then returns that same object downstream.
 */
package app.reader.lifecycle;

import com.selbevia.midunovel.common.api.beans.ApiResult;

public final class ApiResultChecker implements io.reactivex.functions.Function<Object, Object>{
    public static final ApiResultChecker INSTANCE = new ApiResultChecker();

    private ApiResultChecker(){
    }

    @Override
    public final Object apply(Object value) throws Exception{
        // A value that is not an ApiResult throws ClassCastException here, which the stream
        // reports as an error.
        ApiResult res = (ApiResult) value;
        ReaderPresenter.cacheBookDetail(res);
        return res;
    }
}
