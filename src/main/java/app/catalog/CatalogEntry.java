package app.catalog;

import android.text.TextUtils;

/**
 * Immutable catalog row.
 */
public class CatalogEntry {
    public final String title;

    public final String url;

    public final int level;

    public final int index;

    public final int version;

    public final String type;

    public final String tag;

    /**
     * isVipChapter is accepted but not stored.
     */
    public CatalogEntry(String title, int index, String tag, boolean isVipChapter, String url, int level, int version, String type) {
        this.title = title;
        this.index = index;
        this.type = tag;
        this.url = url;
        this.level = level;
        this.version = version;
        this.tag = type;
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
}
