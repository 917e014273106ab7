/*
 * Supplies the retryWhen handler for ChapterRepository.fetchChapterContentAsync by mapping each
 * upstream error through a ChapterRetryDelay that shares this object's count.
 */
package reader.chapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ChapterRetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

    /**
     * This count is never reset, so one handler allows one retry in its whole life; each fetch
     * call makes a new one.
     */
    public int retryCount = 0;

    public ChapterRetryHandler(ChapterRepository chapterRepository) {
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        return throwableObservable.flatMap(new ChapterRetryDelay(this));
    }
}
