package app.catalog;

import android.text.TextUtils;

/**
 * Immutable catalog row. The reader is opened with one as its launch entry: the book id, the
 * chapter to open directly, the entry source, whether to open that chapter directly, the chapter
 * title, the end and nearest word offsets, and the report flag.
 */
public class CatalogEntry {
    public final String bookId;

    public final String chapterTitle;

    public final int endOffset;

    public final int directChapterNo;

    public final int nearestOffset;

    public final String reportFlag;

    public final String source;

    public final boolean directOpen;

    public CatalogEntry(String bookId, int directChapterNo, String source, boolean isDirectOpen, String chapterTitle, int endOffset, int nearestOffset, String reportFlag) {
        this.bookId = bookId;
        this.directChapterNo = directChapterNo;
        this.reportFlag = reportFlag;
        this.chapterTitle = chapterTitle;
        this.endOffset = endOffset;
        this.nearestOffset = nearestOffset;
        this.source = source;
        this.directOpen = isDirectOpen;
    }

    /**
     * True for a non-negative direct chapter number with report flag "bookcatalog", or for any
     * non-empty chapter title. Example: chapter 0, flag "bookcatalog", empty title gives true;
     * chapter -1 with empty title gives false.
     */
    public boolean isNavigable() {
        return (directChapterNo >= 0 && TextUtils.equals(reportFlag, "bookcatalog")) || !TextUtils.isEmpty(chapterTitle);
    }

    public String getBookId() {
        return bookId;
    }

    public int getDirectChapterNo() {
        return directChapterNo;
    }

    public String getSource() {
        return source;
    }

    public boolean isDirectOpen() {
        return directOpen;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public int getNearestOffset() {
        return nearestOffset;
    }

    public String getReportFlag() {
        return reportFlag;
    }
}
