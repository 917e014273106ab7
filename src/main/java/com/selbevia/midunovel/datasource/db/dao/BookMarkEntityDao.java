/*
 * Maps BookMark objects to and from rows of the BOOK_MARK_ENTITY SQLite table through greenDAO's
 * AbstractDao. Four things follow one ten-column order: the Properties ordinals, the column list
 * in createTable, the 1-based bind indexes in both bindValues methods, and the cursor offsets in
 * readEntity. Adding or moving a column therefore means editing all four together. Nulls pass
 * through unchanged in both directions: an unset field stays unbound and is stored as NULL, and a
 * NULL column comes back as a null field. The key is the auto-assigned _id, which
 * updateKeyAfterInsert copies back into the entity after an insert.
 */
package com.selbevia.midunovel.datasource.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.db.entity.BookMark;
import app.db.master.DaoSession;

/**
 * DAO for table "BOOK_MARK_ENTITY" (entity BookMark).
 */
public class BookMarkEntityDao extends AbstractDao<BookMark, Long> {

    /**
     * The same name is also written into the SQL in createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "BOOK_MARK_ENTITY";

    /**
     * Properties of entity BookMark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key. Each ordinal is also the cursor offset that readEntity
         * uses, and ordinal n is bound at index n + 1. For example, Remark (ordinal 8) is bound at
         * 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property ChapterId = new Property(2, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterTitle = new Property(3, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public final static Property StartOffset = new Property(4, Long.class, "startOffset", false, "START_OFFSET");
        public final static Property EndOffset = new Property(5, Long.class, "endOffset", false, "END_OFFSET");
        public final static Property CreateTime = new Property(6, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property MarkText = new Property(7, String.class, "markText", false, "MARK_TEXT");
        public final static Property Remark = new Property(8, String.class, "remark", false, "REMARK");
        public final static Property UpdateTime = new Property(9, Long.class, "updateTime", false, "UPDATE_TIME");
    }


    public BookMarkEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO is built together with the DaoSession it belongs to; the single-argument
     * form above takes only the config.
     */
    public BookMarkEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL begins CREATE TABLE IF NOT EXISTS "BOOK_MARK_ENTITY".
        // Calling it against an existing table then does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, so it is SQLite's rowid. AUTOINCREMENT keeps the
        // ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_MARK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"CHAPTER_ID\" TEXT," + // 2: chapterId
                "\"CHAPTER_TITLE\" TEXT," + // 3: chapterTitle
                "\"START_OFFSET\" INTEGER," + // 4: startOffset
                "\"END_OFFSET\" INTEGER," + // 5: endOffset
                "\"CREATE_TIME\" INTEGER," + // 6: createTime
                "\"MARK_TEXT\" TEXT," + // 7: markText
                "\"REMARK\" TEXT," + // 8: remark
                "\"UPDATE_TIME\" INTEGER);"); // 9: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is false and the table is absent, SQLite reports an error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_MARK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookMark entity) {
        // Bindings stay on a statement until cleared, and the same statement can serve several
        // entities. Clearing first makes a null field below end up NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving parameter 1 unbound for a null id lets SQLite pick the next _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(3, chapterId);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(4, chapterTitle);
        }

        Long startOffset = entity.getStartOffset();
        if (startOffset != null) {
            stmt.bindLong(5, startOffset);
        }

        Long endOffset = entity.getEndOffset();
        if (endOffset != null) {
            stmt.bindLong(6, endOffset);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }

        String markText = entity.getMarkText();
        if (markText != null) {
            stmt.bindString(8, markText);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(10, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookMark entity) {
        // Same mapping as the DatabaseStatement version, but for the platform SQLiteStatement. A
        // change to one has to be mirrored in the other.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(3, chapterId);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(4, chapterTitle);
        }

        Long startOffset = entity.getStartOffset();
        if (startOffset != null) {
            stmt.bindLong(5, startOffset);
        }

        Long endOffset = entity.getEndOffset();
        if (endOffset != null) {
            stmt.bindLong(6, endOffset);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }

        String markText = entity.getMarkText();
        if (markText != null) {
            stmt.bindString(8, markText);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(10, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, for example 0 for a plain
        // query on this table. The key is the first of those columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookMark readEntity(Cursor cursor, int offset) {
        // Creates an empty BookMark and fills it through the three-argument overload, so the
        // column mapping exists only once.
        BookMark entity = new BookMark();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookMark entity, int offset) {
        // Every column is checked with isNull first, so a NULL becomes a null field rather than a
        // number or text. With offset 0 and a NULL START_OFFSET, for example, startOffset is set
        // to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartOffset(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEndOffset(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setMarkText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdateTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookMark entity, long rowId) {
        // rowId is the rowid SQLite reports for the insert, which is _id here. Inserting with a
        // null id after 41 was the highest id used sets the entity's id to 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookMark entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookMark entity) {
        // Unlike getKey, this reads from entity directly, so entity must not be null. A BookMark
        // without an id reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
