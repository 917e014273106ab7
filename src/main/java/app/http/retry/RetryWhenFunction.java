/*
 * RxJava retryWhen handler that retries connection and timeout errors after a fixed delay, up to
 * maxRetry times. Any other error, or one past the limit, is passed on and ends the stream.
 */
package app.http.retry;

import app.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 描述: 重试机制
 */
public class RetryWhenFunction implements Function<Observable<Throwable>, ObservableSource<?>>{
    public int maxRetry = 1;  // 最大重试次数
    /**
     * Never reset, so it counts every error this instance sees, across all streams that share it.
     */
    public int retryCount = 0;  // 当前重试次数
    public long delay = 1000;  // 延迟

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                // Counted before the check, so non-retryable errors also use up attempts.
                retryCount ++;
                // With maxRetry 1, the first ConnectException gives retryCount 1 ≤ 1 and a retry
                // after 1000. A second gives 2 > 1 and is emitted as an error.
                if((throwable instanceof ConnectException || throwable instanceof SocketTimeoutException
                || throwable instanceof TimeoutException) && retryCount <= maxRetry){
                    Logger.info("发生错误:" + throwable.getMessage() + ", 尝试等待时间=" + delay + ", 当前重试次数=" + retryCount);
                    // The timer's emission is what makes retryWhen resubscribe.
                    return Observable.timer(delay, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
