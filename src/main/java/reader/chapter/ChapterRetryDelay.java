/*
 * Decides, for each error reaching a retryWhen, whether to resubscribe, with the count kept in the
 * ChapterRetryHandler that created it so that it survives between errors.
 */
package reader.chapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class ChapterRetryDelay implements Function<Throwable, ObservableSource<?>> {

    public final ChapterRetryHandler retryHandler;

    public ChapterRetryDelay(ChapterRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        // Only the first failure is retried, after two seconds.
        int retryDelay = retryHandler.retryCount == 0 ? 2 : -1;
        if (retryDelay != -1) {
            // The count goes up before the timer returns, so a second failure sees 1 and ends the
            // stream with that error. The timer's single emission is what triggers the
            // resubscription.
            retryHandler.retryCount++;
            return Observable.timer(retryDelay, TimeUnit.SECONDS);
        } else {
            return Observable.error(throwable);
        }
    }
}
