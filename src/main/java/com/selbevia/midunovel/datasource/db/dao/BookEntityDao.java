/*
 * Maps Book objects to and from rows of the BOOK_ENTITY SQLite table through greenDAO, keyed by
 * the text book id. createTable and dropTable manage the table's existence. The two bindValues
 * methods copy a Book's 23 fields into statement parameters for inserts and updates, and readKey
 * and the readEntity pair copy a cursor row back. Properties, the CREATE TABLE column list, the
 * bind positions and the cursor offsets all follow one order: property ordinal n is parameter n +
 * 1 and cursor column offset + n. Every column except BOOK_ID is nullable, so each field other
 * than the key can round-trip as null.
 */
package com.selbevia.midunovel.datasource.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.db.entity.Book;
import app.db.master.DaoSession;

/**
 * DAO for table "BOOK_ENTITY" (entity Book).
 */
public class BookEntityDao extends AbstractDao<Book, String> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "BOOK_ENTITY";

    /**
     * Properties of entity Book.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property; its column is BOOK_ID TEXT PRIMARY KEY NOT
         * NULL.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        /**
         * Each remaining property is nullable; the String ones map to TEXT columns.
         */
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property Intro = new Property(3, String.class, "intro", false, "INTRO");
        public final static Property Category = new Property(4, String.class, "category", false, "CATEGORY");
        public final static Property SerialStatus = new Property(5, String.class, "serialStatus", false, "SERIAL_STATUS");
        public final static Property Cover = new Property(6, String.class, "cover", false, "COVER");
        public final static Property LastChapter = new Property(7, String.class, "lastChapter", false, "LAST_CHAPTER");
        public final static Property UpdateTime = new Property(8, String.class, "updateTime", false, "UPDATE_TIME");
        /**
         * Long maps to a nullable INTEGER column, bound with bindLong and read with getLong.
         */
        public final static Property WordCount = new Property(9, Long.class, "wordCount", false, "WORD_COUNT");
        /**
         * Also a Long in a nullable INTEGER column, handled like wordCount.
         */
        public final static Property CreateTime = new Property(10, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property Tags = new Property(11, String.class, "tags", false, "TAGS");
        public final static Property Source = new Property(12, String.class, "source", false, "SOURCE");
        public final static Property CoverUrl = new Property(13, String.class, "coverUrl", false, "COVER_URL");
        public final static Property Copyright = new Property(14, String.class, "copyright", false, "COPYRIGHT");
        public final static Property SourceId = new Property(15, String.class, "sourceId", false, "SOURCE_ID");
        /**
         * Integer maps to a nullable INTEGER column, read with getInt.
         */
        public final static Property ChapterCount = new Property(16, Integer.class, "chapterCount", false, "CHAPTER_COUNT");
        public final static Property Tagline = new Property(17, String.class, "tagline", false, "TAGLINE");
        public final static Property Lang = new Property(18, String.class, "lang", false, "LANG");
        public final static Property BrowserCopyright = new Property(19, String.class, "browserCopyright", false, "BROWSER_COPYRIGHT");
        public final static Property BanStatus = new Property(20, String.class, "banStatus", false, "BAN_STATUS");
        public final static Property Speed = new Property(21, String.class, "speed", false, "SPEED");
        /**
         * Ordinal 22 is the last property, so the table has 23 columns and bind positions run from
         * 1 to 23.
         */
        public final static Property FileExt = new Property(22, String.class, "fileExt", false, "FILE_EXT");
    }


    public BookEntityDao(DaoConfig config) {
        super(config);
    }

    public BookEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS "BOOK_ENTITY", so an
        // existing table is left as it is instead of causing an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // BOOK_ID is the only NOT NULL column. The trailing comments number each column by
        // property ordinal, and inserting or moving a column means shifting every bind position
        // and cursor offset after it.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_ENTITY\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: bookId
                "\"TITLE\" TEXT," + // 1: title
                "\"AUTHOR\" TEXT," + // 2: author
                "\"INTRO\" TEXT," + // 3: intro
                "\"CATEGORY\" TEXT," + // 4: category
                "\"SERIAL_STATUS\" TEXT," + // 5: serialStatus
                "\"COVER\" TEXT," + // 6: cover
                "\"LAST_CHAPTER\" TEXT," + // 7: lastChapter
                "\"UPDATE_TIME\" TEXT," + // 8: updateTime
                "\"WORD_COUNT\" INTEGER," + // 9: wordCount
                "\"CREATE_TIME\" INTEGER," + // 10: createTime
                "\"TAGS\" TEXT," + // 11: tags
                "\"SOURCE\" TEXT," + // 12: source
                "\"COVER_URL\" TEXT," + // 13: coverUrl
                "\"COPYRIGHT\" TEXT," + // 14: copyright
                "\"SOURCE_ID\" TEXT," + // 15: sourceId
                "\"CHAPTER_COUNT\" INTEGER," + // 16: chapterCount
                "\"TAGLINE\" TEXT," + // 17: tagline
                "\"LANG\" TEXT," + // 18: lang
                "\"BROWSER_COPYRIGHT\" TEXT," + // 19: browserCopyright
                "\"BAN_STATUS\" TEXT," + // 20: banStatus
                "\"SPEED\" TEXT," + // 21: speed
                "\"FILE_EXT\" TEXT);"); // 22: fileExt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes the DROP fail; with true the statement does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Book entity) {
        // The statement may be reused, so bindings are cleared first: each null field below skips
        // its bind and is left NULL instead of keeping the previous book's value.
        stmt.clearBindings();
        String bookId = entity.getBookId();
        if (bookId != null) {
            // Parameter 1 holds ordinal 0; every later bind uses ordinal + 1.
            stmt.bindString(1, bookId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(4, intro);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(5, category);
        }

        String serialStatus = entity.getSerialStatus();
        if (serialStatus != null) {
            stmt.bindString(6, serialStatus);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }

        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(8, lastChapter);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }

        Long wordCount = entity.getWordCount();
        if (wordCount != null) {
            // wordCount has ordinal 9, so it binds at 10; when it is null, parameter 10 stays
            // NULL.
            stmt.bindLong(10, wordCount);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            // createTime, ordinal 10, binds at 11 the same way.
            stmt.bindLong(11, createTime);
        }

        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(12, tags);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(13, source);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(14, coverUrl);
        }

        String copyright = entity.getCopyright();
        if (copyright != null) {
            stmt.bindString(15, copyright);
        }

        String sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindString(16, sourceId);
        }

        Integer chapterCount = entity.getChapterCount();
        if (chapterCount != null) {
            // The Integer chapterCount is widened to long for bindLong at position 17, ordinal 16
            // + 1.
            stmt.bindLong(17, chapterCount);
        }

        String tagline = entity.getTagline();
        if (tagline != null) {
            stmt.bindString(18, tagline);
        }

        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(19, lang);
        }

        String browserCopyright = entity.getBrowserCopyright();
        if (browserCopyright != null) {
            stmt.bindString(20, browserCopyright);
        }

        String banStatus = entity.getBanStatus();
        if (banStatus != null) {
            stmt.bindString(21, banStatus);
        }

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(22, speed);
        }

        String fileExt = entity.getFileExt();
        if (fileExt != null) {
            // fileExt, ordinal 22, is the last parameter at 23.
            stmt.bindString(23, fileExt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Book entity) {
        // Same binding as the DatabaseStatement variant, but for a platform SQLiteStatement. A
        // column change must be made in both methods in the same way.
        stmt.clearBindings();
        String bookId = entity.getBookId();
        if (bookId != null) {
            // The same rule holds here: parameter = ordinal + 1, and a null field leaves its
            // parameter NULL after clearBindings.
            stmt.bindString(1, bookId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(4, intro);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(5, category);
        }

        String serialStatus = entity.getSerialStatus();
        if (serialStatus != null) {
            stmt.bindString(6, serialStatus);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }

        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(8, lastChapter);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }

        Long wordCount = entity.getWordCount();
        if (wordCount != null) {
            // Position 10 again holds wordCount, matching the other variant.
            stmt.bindLong(10, wordCount);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(11, createTime);
        }

        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(12, tags);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(13, source);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(14, coverUrl);
        }

        String copyright = entity.getCopyright();
        if (copyright != null) {
            stmt.bindString(15, copyright);
        }

        String sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindString(16, sourceId);
        }

        Integer chapterCount = entity.getChapterCount();
        if (chapterCount != null) {
            stmt.bindLong(17, chapterCount);
        }

        String tagline = entity.getTagline();
        if (tagline != null) {
            stmt.bindString(18, tagline);
        }

        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(19, lang);
        }

        String browserCopyright = entity.getBrowserCopyright();
        if (browserCopyright != null) {
            stmt.bindString(20, browserCopyright);
        }

        String banStatus = entity.getBanStatus();
        if (banStatus != null) {
            stmt.bindString(21, banStatus);
        }

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(22, speed);
        }

        String fileExt = entity.getFileExt();
        if (fileExt != null) {
            // Position 23 is the last one, fileExt.
            stmt.bindString(23, fileExt);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, hence offset + 0; a NULL there gives
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Book readEntity(Cursor cursor, int offset) {
        // Creates a new Book and fills it through the three-argument overload, so both reading
        // paths use one mapping.
        Book entity = new Book();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        // offset is the cursor column where this entity's columns begin; with offset 2, bookId
        // comes from column 2 and fileExt from column 24.
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIntro(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSerialStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastChapter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // NULL maps back to a null Long, so an unknown word count reads back as null and not as 0.
        entity.setWordCount(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setTags(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSource(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCoverUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCopyright(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSourceId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // chapterCount is read with getInt into an Integer; NULL gives null.
        entity.setChapterCount(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setTagline(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLang(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBrowserCopyright(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBanStatus(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSpeed(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Column offset + 22 matches fileExt's ordinal and its bind position 23.
        entity.setFileExt(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    @Override
    protected final String updateKeyAfterInsert(Book entity, long rowId) {
        // The key is the book id already set on the entity, so the SQLite rowId passed in is not
        // used.
        return entity.getBookId();
    }

    @Override
    public String getKey(Book entity) {
        if (entity != null) {
            // A null entity gives a null key instead of failing.
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Book entity) {
        // True once a book id is set; the database never assigns this key.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that Book entities can be updated.
        return true;
    }

}
