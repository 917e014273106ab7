/*
 * Maps BookChapter objects to and from rows of the BOOK_CHAPTER_ENTITY SQLite table through
 * greenDAO, keyed by the text chapter id. createTable and dropTable manage the table itself. The
 * two bindValues methods write an entity's fields into an insert or update statement, and readKey
 * and the readEntity pair read a cursor row back into an entity. All of these share one column
 * order, fixed by the ordinals in Properties: property ordinal n is statement parameter n + 1 and
 * cursor column offset + n. The key comes from the entity itself and not from the SQLite row id.
 */
package com.selbevia.midunovel.datasource.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.db.entity.BookChapter;
import app.db.master.DaoSession;

/**
 * DAO for table "BOOK_CHAPTER_ENTITY" (entity BookChapter).
 */
public class BookChapterEntityDao extends AbstractDao<BookChapter, String> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "BOOK_CHAPTER_ENTITY";

    /**
     * Properties of entity BookChapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key, so its column is the table's TEXT
         * PRIMARY KEY NOT NULL.
         */
        public final static Property ChapterId = new Property(0, String.class, "chapterId", true, "CHAPTER_ID");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property VolumeName = new Property(2, String.class, "volumeName", false, "VOLUME_NAME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Hash = new Property(6, String.class, "hash", false, "HASH");
        public final static Property CachePath = new Property(7, String.class, "cachePath", false, "CACHE_PATH");
        public final static Property UpdateTime = new Property(8, String.class, "updateTime", false, "UPDATE_TIME");
        /**
         * A primitive long, so its column is INTEGER NOT NULL and is bound and read with no null
         * check. INDEX is an SQL keyword, and createTable's quoting of every column name lets it
         * serve as a column name.
         */
        public final static Property Index = new Property(9, long.class, "index", false, "INDEX");
        /**
         * The boxed types from here on (Integer, Long) map to nullable INTEGER columns, which hold
         * NULL when the field is null.
         */
        public final static Property PageCount = new Property(10, Integer.class, "pageCount", false, "PAGE_COUNT");
        public final static Property LastReadTime = new Property(11, Long.class, "lastReadTime", false, "LAST_READ_TIME");
        public final static Property DownloadState = new Property(12, Integer.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property LockState = new Property(13, Integer.class, "lockState", false, "LOCK_STATE");
    }


    public BookChapterEntityDao(DaoConfig config) {
        super(config);
    }

    public BookChapterEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS "BOOK_CHAPTER_ENTITY",
        // so calling it on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only CHAPTER_ID and INDEX are NOT NULL. The trailing comments give each column's
        // property ordinal, and that order must stay in step with Properties and with the bind and
        // read positions below.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CHAPTER_ENTITY\" (" + //
                "\"CHAPTER_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: chapterId
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"VOLUME_NAME\" TEXT," + // 2: volumeName
                "\"TITLE\" TEXT," + // 3: title
                "\"URL\" TEXT," + // 4: url
                "\"CONTENT\" TEXT," + // 5: content
                "\"HASH\" TEXT," + // 6: hash
                "\"CACHE_PATH\" TEXT," + // 7: cachePath
                "\"UPDATE_TIME\" TEXT," + // 8: updateTime
                "\"INDEX\" INTEGER NOT NULL," + // 9: index
                "\"PAGE_COUNT\" INTEGER," + // 10: pageCount
                "\"LAST_READ_TIME\" INTEGER," + // 11: lastReadTime
                "\"DOWNLOAD_STATE\" INTEGER," + // 12: downloadState
                "\"LOCK_STATE\" INTEGER);"); // 13: lockState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error; with true
        // it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CHAPTER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookChapter entity) {
        // The statement may be reused, so clearing comes first: a null field skips its bind below
        // and must end up NULL, not the value of the previous entity.
        stmt.clearBindings();
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            // Parameter 1 is ordinal 0, and each bind below uses ordinal + 1; for example, title
            // (ordinal 3) binds at 4.
            stmt.bindString(1, chapterId);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String volumeName = entity.getVolumeName();
        if (volumeName != null) {
            stmt.bindString(3, volumeName);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        String hash = entity.getHash();
        if (hash != null) {
            stmt.bindString(7, hash);
        }

        String cachePath = entity.getCachePath();
        if (cachePath != null) {
            stmt.bindString(8, cachePath);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }
        // Bound with no null check because index is a primitive long; a chapter with index 0
        // stores 0, not NULL.
        stmt.bindLong(10, entity.getIndex());

        Integer pageCount = entity.getPageCount();
        if (pageCount != null) {
            // The Integer is widened to long for bindLong; a null pageCount leaves parameter 11
            // unbound, so it is stored as NULL.
            stmt.bindLong(11, pageCount);
        }

        Long lastReadTime = entity.getLastReadTime();
        if (lastReadTime != null) {
            stmt.bindLong(12, lastReadTime);
        }

        Integer downloadState = entity.getDownloadState();
        if (downloadState != null) {
            stmt.bindLong(13, downloadState);
        }

        Integer lockState = entity.getLockState();
        if (lockState != null) {
            // Parameter 14 is the last one, matching the fourteen columns of the table.
            stmt.bindLong(14, lockState);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookChapter entity) {
        // Same binding as the DatabaseStatement variant, but for a platform SQLiteStatement. When
        // a column changes, both methods must be changed the same way.
        stmt.clearBindings();
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(1, chapterId);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String volumeName = entity.getVolumeName();
        if (volumeName != null) {
            stmt.bindString(3, volumeName);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        String hash = entity.getHash();
        if (hash != null) {
            stmt.bindString(7, hash);
        }

        String cachePath = entity.getCachePath();
        if (cachePath != null) {
            stmt.bindString(8, cachePath);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }
        stmt.bindLong(10, entity.getIndex());

        Integer pageCount = entity.getPageCount();
        if (pageCount != null) {
            stmt.bindLong(11, pageCount);
        }

        Long lastReadTime = entity.getLastReadTime();
        if (lastReadTime != null) {
            stmt.bindLong(12, lastReadTime);
        }

        Integer downloadState = entity.getDownloadState();
        if (downloadState != null) {
            stmt.bindLong(13, downloadState);
        }

        Integer lockState = entity.getLockState();
        if (lockState != null) {
            stmt.bindLong(14, lockState);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block of columns, hence offset + 0; a NULL
        // there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BookChapter readEntity(Cursor cursor, int offset) {
        // Creates a new entity and fills it through the three-argument overload, so both paths use
        // one mapping.
        BookChapter entity = new BookChapter();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookChapter entity, int offset) {
        // offset is the cursor column where this entity's columns begin; with offset 3, chapterId
        // comes from column 3 and lockState from column 16.
        entity.setChapterId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVolumeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHash(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCachePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // No isNull check here, because the INDEX column is NOT NULL.
        entity.setIndex(cursor.getLong(offset + 9));
        // Nullable columns turn NULL back into a null Integer or Long, so a field stored as null
        // reads back as null and not as 0.
        entity.setPageCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setLastReadTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDownloadState(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setLockState(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
    }

    @Override
    protected final String updateKeyAfterInsert(BookChapter entity, long rowId) {
        // The key is the text chapter id already set on the entity, so the SQLite rowId passed in
        // is not used.
        return entity.getChapterId();
    }

    @Override
    public String getKey(BookChapter entity) {
        // A null entity gives a null key instead of failing.
        if (entity != null) {
            return entity.getChapterId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookChapter entity) {
        // True once a chapter id is set; the database never assigns this key.
        return entity.getChapterId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that BookChapter entities can be updated.
        return true;
    }

}
