package app.catalog;

import android.text.TextUtils;

/**
 * Immutable catalog row. The reader is opened with one as its launch entry: the book id in the
 * title, the chapter to open directly in the index, the entry source in the tag, whether to open
 * that chapter directly in the VIP flag, the chapter title in the url, the end and nearest word
 * offsets in the level and version, and the report flag in the type.
 */
public class CatalogEntry {
    public final String title;

    public final String url;

    public final int level;

    public final int index;

    public final int version;

    public final String type;

    public final String tag;

    public final boolean vipChapter;

    public CatalogEntry(String title, int index, String tag, boolean isVipChapter, String url, int level, int version, String type) {
        this.title = title;
        this.index = index;
        this.type = type;
        this.url = url;
        this.level = level;
        this.version = version;
        this.tag = tag;
        this.vipChapter = isVipChapter;
    }

    /**
     * True for a non-negative index with type "bookcatalog", or for any non-empty url. Example:
     * index 0, type "bookcatalog", empty url gives true; index -1 with empty url gives false.
     */
    public boolean isNavigable() {
        return (index >= 0 && TextUtils.equals(type, "bookcatalog")) || !TextUtils.isEmpty(url);
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getIndex() {
        return index;
    }

    public int getVersion() {
        return version;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public int getLevel() {
        return level;
    }

    public String getBookId() {
        return title;
    }

    public int getDirectChapterNo() {
        return index;
    }

    public String getSource() {
        return tag;
    }

    public boolean isDirectOpen() {
        return vipChapter;
    }

    public String getChapterTitle() {
        return url;
    }

    public int getEndOffset() {
        return level;
    }

    public int getNearestOffset() {
        return version;
    }

    public String getReportFlag() {
        return type;
    }
}
