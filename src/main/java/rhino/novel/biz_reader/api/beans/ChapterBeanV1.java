package rhino.novel.biz_reader.api.beans;

import com.google.gson.annotations.SerializedName;
import com.selbevia.midunovel.common.api.beans.BaseBean;

/**
 * One entry of the chapter list file at the list URL; the update value names the chapter's text
 * version, as ChapterBean reads it.
 */
public class ChapterBeanV1 extends BaseBean {
    @SerializedName("chapter_id")
    public String chapterId;
    public String title;
    @SerializedName("content_md5")
    public String updateAt;

    public String getChapterId() {
        return chapterId;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateAt() {
        return updateAt;
    }
}
