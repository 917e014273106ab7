/*
 * Maps BookShelf objects to and from rows of the BOOK_SHELF_ENTITY SQLite table through greenDAO's
 * AbstractDao. The 23 columns keep one order across the Properties ordinals, the createTable
 * column list, the bind indexes (ordinal plus one) in both bindValues methods, and the readEntity
 * cursor offsets. Any schema change must touch all of them at once. Most fields are text or Long.
 * Pinned is the exception: a Boolean stored as an INTEGER 0 or 1 and turned back into a Boolean on
 * read. A null field is stored as NULL and read back as null. Inserts take their key from SQLite's
 * auto-assigned _id.
 */
package com.selbevia.midunovel.datasource.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.db.entity.BookShelf;
import app.db.master.DaoSession;

/**
 * DAO for table "BOOK_SHELF_ENTITY" (entity BookShelf).
 */
public class BookShelfEntityDao extends AbstractDao<BookShelf, Long> {

    /**
     * Also written literally in the createTable and dropTable SQL; keep all three identical.
     */
    public static final String TABLENAME = "BOOK_SHELF_ENTITY";

    /**
     * Properties of entity BookShelf.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 22 with no gaps. readEntity reads ordinal n from cursor column offset
         * + n, and bindValues binds it at index n + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property Category = new Property(3, String.class, "category", false, "CATEGORY");
        public final static Property Author = new Property(4, String.class, "author", false, "AUTHOR");
        public final static Property Cover = new Property(5, String.class, "cover", false, "COVER");
        public final static Property LastChapter = new Property(6, String.class, "lastChapter", false, "LAST_CHAPTER");
        public final static Property Progress = new Property(7, String.class, "progress", false, "PROGRESS");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property Tag = new Property(9, String.class, "tag", false, "TAG");
        /**
         * Declared Boolean, but the column type in createTable is INTEGER. The conversion is done
         * by hand in bindValues and readEntity.
         */
        public final static Property Pinned = new Property(10, Boolean.class, "pinned", false, "PINNED");
        /**
         * The Long time fields are stored as plain INTEGER values; nothing here converts or checks
         * their units.
         */
        public final static Property AddTime = new Property(11, Long.class, "addTime", false, "ADD_TIME");
        public final static Property LastReadTime = new Property(12, Long.class, "lastReadTime", false, "LAST_READ_TIME");
        public final static Property Remark = new Property(13, String.class, "remark", false, "REMARK");
        public final static Property UpdateTime = new Property(14, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property SourceUrl = new Property(15, String.class, "sourceUrl", false, "SOURCE_URL");
        public final static Property UserId = new Property(16, String.class, "userId", false, "USER_ID");
        public final static Property LikeStatus = new Property(17, String.class, "likeStatus", false, "LIKE_STATUS");
        public final static Property Thumbnail = new Property(18, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property FileExt = new Property(19, String.class, "fileExt", false, "FILE_EXT");
        public final static Property SpeedRate = new Property(20, String.class, "speedRate", false, "SPEED_RATE");
        public final static Property UrgeMore = new Property(21, String.class, "urgeMore", false, "URGE_MORE");
        public final static Property UpdateSpeed = new Property(22, String.class, "updateSpeed", false, "UPDATE_SPEED");
    }


    public BookShelfEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant that passes the owning DaoSession to the base class.
     */
    public BookShelfEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, which leaves an existing
        // BOOK_SHELF_ENTITY table untouched instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals: _id first, UPDATE_SPEED last at
        // position 22. _id as INTEGER PRIMARY KEY AUTOINCREMENT is the rowid, and ids of deleted
        // rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_SHELF_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"BOOK_NAME\" TEXT," + // 2: bookName
                "\"CATEGORY\" TEXT," + // 3: category
                "\"AUTHOR\" TEXT," + // 4: author
                "\"COVER\" TEXT," + // 5: cover
                "\"LAST_CHAPTER\" TEXT," + // 6: lastChapter
                "\"PROGRESS\" TEXT," + // 7: progress
                "\"STATUS\" TEXT," + // 8: status
                "\"TAG\" TEXT," + // 9: tag
                "\"PINNED\" INTEGER," + // 10: pinned
                "\"ADD_TIME\" INTEGER," + // 11: addTime
                "\"LAST_READ_TIME\" INTEGER," + // 12: lastReadTime
                "\"REMARK\" TEXT," + // 13: remark
                "\"UPDATE_TIME\" INTEGER," + // 14: updateTime
                "\"SOURCE_URL\" TEXT," + // 15: sourceUrl
                "\"USER_ID\" TEXT," + // 16: userId
                "\"LIKE_STATUS\" TEXT," + // 17: likeStatus
                "\"THUMBNAIL\" TEXT," + // 18: thumbnail
                "\"FILE_EXT\" TEXT," + // 19: fileExt
                "\"SPEED_RATE\" TEXT," + // 20: speedRate
                "\"URGE_MORE\" TEXT," + // 21: urgeMore
                "\"UPDATE_SPEED\" TEXT);"); // 22: updateSpeed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_SHELF_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookShelf entity) {
        // The statement may be reused from a previous entity, and its bindings persist until
        // cleared. Clearing makes every field skipped below for being null go in as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert receives a new _id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }

        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(7, lastChapter);
        }

        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(8, progress);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(10, tag);
        }

        // The Boolean is unboxed only after the null check, so a null pinned stays NULL in the row
        // rather than failing on unboxing.
        Boolean pinned = entity.getPinned();
        if (pinned != null) {
            // true is written as 1 and false as 0. readEntity maps any non-zero value back to
            // true.
            stmt.bindLong(11, pinned ? 1L : 0L);
        }

        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(12, addTime);
        }

        Long lastReadTime = entity.getLastReadTime();
        if (lastReadTime != null) {
            stmt.bindLong(13, lastReadTime);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(15, updateTime);
        }

        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(16, sourceUrl);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(17, userId);
        }

        String likeStatus = entity.getLikeStatus();
        if (likeStatus != null) {
            stmt.bindString(18, likeStatus);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(19, thumbnail);
        }

        String fileExt = entity.getFileExt();
        if (fileExt != null) {
            stmt.bindString(20, fileExt);
        }

        String speedRate = entity.getSpeedRate();
        if (speedRate != null) {
            stmt.bindString(21, speedRate);
        }

        String urgeMore = entity.getUrgeMore();
        if (urgeMore != null) {
            stmt.bindString(22, urgeMore);
        }

        String updateSpeed = entity.getUpdateSpeed();
        if (updateSpeed != null) {
            // Index 23 is the last parameter, one past updateSpeed's ordinal 22.
            stmt.bindString(23, updateSpeed);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookShelf entity) {
        // Mirror of the DatabaseStatement binding above for the platform SQLiteStatement. Both
        // must change together when a column moves.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }

        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(7, lastChapter);
        }

        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(8, progress);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(10, tag);
        }

        Boolean pinned = entity.getPinned();
        if (pinned != null) {
            // Same 1 and 0 encoding as the other overload, so rows written through either one read
            // back the same way.
            stmt.bindLong(11, pinned ? 1L : 0L);
        }

        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(12, addTime);
        }

        Long lastReadTime = entity.getLastReadTime();
        if (lastReadTime != null) {
            stmt.bindLong(13, lastReadTime);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(15, updateTime);
        }

        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(16, sourceUrl);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(17, userId);
        }

        String likeStatus = entity.getLikeStatus();
        if (likeStatus != null) {
            stmt.bindString(18, likeStatus);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(19, thumbnail);
        }

        String fileExt = entity.getFileExt();
        if (fileExt != null) {
            stmt.bindString(20, fileExt);
        }

        String speedRate = entity.getSpeedRate();
        if (speedRate != null) {
            stmt.bindString(21, speedRate);
        }

        String urgeMore = entity.getUrgeMore();
        if (urgeMore != null) {
            stmt.bindString(22, urgeMore);
        }

        String updateSpeed = entity.getUpdateSpeed();
        if (updateSpeed != null) {
            stmt.bindString(23, updateSpeed);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0. offset is non-zero when
        // the columns follow another table's columns in the same row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookShelf readEntity(Cursor cursor, int offset) {
        // Allocates a fresh BookShelf and hands it to the overload that fills it in place.
        BookShelf entity = new BookShelf();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookShelf entity, int offset) {
        // Reads column offset + ordinal for each field. With offset 5, for example, _id is read
        // from column 5 and UPDATE_SPEED from column 27.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastChapter(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProgress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // isNull is checked first so that a NULL pinned stays null. Otherwise the stored short is
        // compared with 0: a stored 1 gives true, a stored 0 gives false.
        entity.setPinned(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setAddTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setLastReadTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdateTime(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setSourceUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUserId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLikeStatus(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setThumbnail(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFileExt(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSpeedRate(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUrgeMore(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUpdateSpeed(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookShelf entity, long rowId) {
        // rowId is the value SQLite assigned to _id on insert; storing it on the entity lets later
        // updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookShelf entity) {
        // Returns null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookShelf entity) {
        // Dereferences entity without a check, so entity must be non-null here. A BookShelf with a
        // null id is reported as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that BookShelf entities can be updated.
        return true;
    }

}
