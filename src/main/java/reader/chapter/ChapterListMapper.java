/*
 * Turns a chapter list response into an Iterable, so that flatMapIterable in
 * ChapterRepository.fetchChapterList can emit the chapters one at a time.
 */
package reader.chapter;

import io.reactivex.functions.Function;

import java.util.List;

import rhino.novel.biz_reader.api.beans.ChapterBeanV1;

public final class ChapterListMapper implements Function<List<ChapterBeanV1>, Iterable<ChapterBeanV1>> {

    /**
     * It has no state, so one shared instance serves every call.
     */
    public static final ChapterListMapper INSTANCE = new ChapterListMapper();

    private ChapterListMapper() {
    }

    @Override
    public final Iterable<ChapterBeanV1> apply(List<ChapterBeanV1> it) throws Exception {
        return ChapterRepository.toIterable(it);
    }
}
