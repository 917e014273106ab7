/*
 * Maps ReadRecord objects to and from rows of the READ_RECORD_ENTITY SQLite table through
 * greenDAO's AbstractDao. The 14 columns follow one order in the Properties ordinals, the
 * createTable statement, the bind indexes in both bindValues methods and the readEntity offsets. A
 * column has to be added or moved in all of these together. Text fields map to TEXT and Long
 * fields to INTEGER, with null and NULL carried straight across in both directions. An entity
 * inserted without an id picks up the _id SQLite assigns.
 */
package com.selbevia.midunovel.datasource.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.db.entity.ReadRecord;
import app.db.master.DaoSession;

/**
 * DAO for table "READ_RECORD_ENTITY" (entity ReadRecord).
 */
public class ReadRecordEntityDao extends AbstractDao<ReadRecord, Long> {

    /**
     * Repeated as a literal in the createTable and dropTable SQL, so a rename must update those
     * too.
     */
    public static final String TABLENAME = "READ_RECORD_ENTITY";

    /**
     * Properties of entity ReadRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is the column read at offset + n in readEntity and the parameter bound at n +
         * 1. For example, ChapterNo (ordinal 13) is bound at 14.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookTitle = new Property(2, String.class, "bookTitle", false, "BOOK_TITLE");
        public final static Property ChapterId = new Property(3, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterTitle = new Property(4, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public final static Property SourceUrl = new Property(5, String.class, "sourceUrl", false, "SOURCE_URL");
        public final static Property StartTime = new Property(6, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(7, Long.class, "endTime", false, "END_TIME");
        public final static Property UpdateTime = new Property(8, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Status = new Property(9, String.class, "status", false, "STATUS");
        public final static Property Remark = new Property(10, String.class, "remark", false, "REMARK");
        public final static Property UserId = new Property(11, String.class, "userId", false, "USER_ID");
        public final static Property FileExt = new Property(12, String.class, "fileExt", false, "FILE_EXT");
        /**
         * Appended as the last column, so its cursor offset and bind index are the highest in the
         * table.
         */
        public final static Property ChapterNo = new Property(13, Long.class, "chapterNo", false, "CHAPTER_NO");
    }


    public ReadRecordEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Form used when the DAO belongs to a DaoSession, which is passed up to the base class.
     */
    public ReadRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Choosing ifNotExists true turns the SQL into CREATE TABLE IF NOT EXISTS, so it can run
        // when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id, as INTEGER PRIMARY KEY AUTOINCREMENT, is SQLite's rowid, and ids of deleted rows
        // are not reused. The remaining columns must stay in ordinal order.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"BOOK_TITLE\" TEXT," + // 2: bookTitle
                "\"CHAPTER_ID\" TEXT," + // 3: chapterId
                "\"CHAPTER_TITLE\" TEXT," + // 4: chapterTitle
                "\"SOURCE_URL\" TEXT," + // 5: sourceUrl
                "\"START_TIME\" INTEGER," + // 6: startTime
                "\"END_TIME\" INTEGER," + // 7: endTime
                "\"UPDATE_TIME\" INTEGER," + // 8: updateTime
                "\"STATUS\" TEXT," + // 9: status
                "\"REMARK\" TEXT," + // 10: remark
                "\"USER_ID\" TEXT," + // 11: userId
                "\"FILE_EXT\" TEXT," + // 12: fileExt
                "\"CHAPTER_NO\" INTEGER);"); // 13: chapterNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadRecord entity) {
        // A statement keeps its earlier bindings until they are cleared. Without this line, a
        // field skipped below because it is null would carry over the value bound for the previous
        // record.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL and SQLite chooses the _id on insert.
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String bookTitle = entity.getBookTitle();
        if (bookTitle != null) {
            stmt.bindString(3, bookTitle);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(5, chapterTitle);
        }

        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(6, sourceUrl);
        }

        // The time values are bound as they are; any unit or range they follow is not checked
        // here.
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(7, startTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(8, endTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(9, updateTime);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(10, status);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(11, remark);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }

        String fileExt = entity.getFileExt();
        if (fileExt != null) {
            stmt.bindString(13, fileExt);
        }

        Long chapterNo = entity.getChapterNo();
        if (chapterNo != null) {
            // Parameter 14 is the final one, matching CHAPTER_NO as the last column in
            // createTable.
            stmt.bindLong(14, chapterNo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadRecord entity) {
        // Same bindings as the DatabaseStatement version, but against the platform
        // SQLiteStatement. The two have to stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String bookTitle = entity.getBookTitle();
        if (bookTitle != null) {
            stmt.bindString(3, bookTitle);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(5, chapterTitle);
        }

        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(6, sourceUrl);
        }

        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(7, startTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(8, endTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(9, updateTime);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(10, status);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(11, remark);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }

        String fileExt = entity.getFileExt();
        if (fileExt != null) {
            stmt.bindString(13, fileExt);
        }

        Long chapterNo = entity.getChapterNo();
        if (chapterNo != null) {
            stmt.bindLong(14, chapterNo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row. The key sits there, and a
        // NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReadRecord readEntity(Cursor cursor, int offset) {
        // Creates an empty ReadRecord and fills it through the in-place overload, keeping the
        // column mapping in a single method.
        ReadRecord entity = new ReadRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadRecord entity, int offset) {
        // Each field checks isNull before reading, so NULL columns become null fields. With offset
        // 0, for example, a NULL CHAPTER_NO at column 13 leaves chapterNo null rather than a
        // number.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSourceUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFileExt(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setChapterNo(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReadRecord entity, long rowId) {
        // rowId is the rowid of the newly inserted row, which is the _id column here. After an
        // insert with id null, the entity therefore holds the id SQLite picked.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReadRecord entity) {
        // A null entity produces a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadRecord entity) {
        // Requires a non-null entity, since getId is called directly. A ReadRecord whose id is
        // null reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that ReadRecord entities may be updated.
        return true;
    }

}
