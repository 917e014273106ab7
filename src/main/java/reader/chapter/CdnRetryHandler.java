/*
 * Supplies the retryWhen handler for ChapterRepository.fetchChapterContent by mapping each
 * upstream error through a CdnRetryDelay that shares this object's count.
 */
package reader.chapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class CdnRetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

    /**
     * This count is never reset, so one handler allows one retry in its whole life;
     * fetchChapterContent makes a new one per call.
     */
    public int retryCount = 0;

    public CdnRetryHandler(ChapterRepository chapterRepository) {
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        return throwableObservable.flatMap(new CdnRetryDelay(this));
    }
}
