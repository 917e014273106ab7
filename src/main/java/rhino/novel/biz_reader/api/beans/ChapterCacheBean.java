/*
 * Wraps a book's chapter list with a timestamp so the DataCache can store it as a cache entry.
 * getData hands back the same list, and isValid reports whether there is anything to use.
 */
package rhino.novel.biz_reader.api.beans;

import com.selbevia.midunovel.common.api.beans.BaseBean;

import base.module.app.common.data.cache.DataCache;

import java.io.Serializable;
import java.util.List;

public class ChapterCacheBean extends BaseBean implements Serializable, DataCache.CacheEntry<List<ChapterBean>> {
    public List<ChapterBean> chapterBeans;
    public long updateTime;
    public List<ChapterBean> getChapterBeans() {
        return chapterBeans;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    public ChapterCacheBean setChapterBeans(List<ChapterBean> chapterBeans) {
        this.chapterBeans = chapterBeans;
        return this;
    }

    @Override
    public List<ChapterBean> getData() {
        return getChapterBeans();
    }

    /**
     * False both for a null list and for an empty one, so a cached entry with zero chapters counts
     * as invalid.
     */
    public boolean isValid(){
        return chapterBeans!=null && !chapterBeans.isEmpty();
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
