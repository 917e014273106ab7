/*
 * greenDAO data-access object that maps ReportData entities to the REPORT_DATA_ENTITY table.
 * createTable and dropTable manage the schema, and bindValues writes an entity into an insert or
 * update statement. readKey and readEntity rebuild keys and entities from a cursor row using the
 * same column positions. After an insert, updateKeyAfterInsert stores the generated row id in the
 * entity, and hasKey and getKey then report it.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.report.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import report.db.session.ReportDaoSession;
import app.novel.reader.ebook.fiction.common.middle.report.db.entity.ReportData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "REPORT_DATA_ENTITY".
 */
public class ReportDataEntityDao extends AbstractDao<ReportData, Long> {

    public static final String TABLENAME = "REPORT_DATA_ENTITY";

    /**
     * Properties of entity ReportData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's ordinal, which is also its cursor offset
         * from the row start and one less than its statement bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReportUrl = new Property(1, String.class, "reportUrl", false, "REPORT_URL");
        public final static Property ReportContent = new Property(2, String.class, "reportContent", false, "REPORT_CONTENT");
        public final static Property ReportTime = new Property(3, Long.class, "reportTime", false, "REPORT_TIME");
    }


    public ReportDataEntityDao(org.greenrobot.greendao.internal.DaoConfig config, ReportDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REPORT_DATA_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REPORT_URL\" TEXT," + // 1: reportUrl
                "\"REPORT_CONTENT\" TEXT," + // 2: reportContent
                "\"REPORT_TIME\" INTEGER);"); // 3: reportTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPORT_DATA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ReportData entity) {
        // Bindings are cleared first so that a field left unbound because it is null stays NULL,
        // instead of keeping the value from the previous entity bound through the same statement.
        stmt.clearBindings();

        Long reportId = entity.getReportId();
        // A null id leaves the key column NULL, which lets INTEGER PRIMARY KEY AUTOINCREMENT
        // assign the next row id on insert.
        if (reportId != null) {
            stmt.bindLong(1, reportId);
        }

        String content = entity.getContent();
        if (content != null) {
            // Bind indexes are 1-based: content goes to index 2 and source to index 3.
            // readEntity(Cursor, ReportData, int) reads them back from offsets 1 and 2, so the
            // pair round-trips.
            stmt.bindString(2, content);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }

        Long reportTime = entity.getReportTime();
        if (reportTime != null) {
            stmt.bindLong(4, reportTime);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ReportData entity) {
        // Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement;
        // the two must be kept in step.
        stmt.clearBindings();

        Long reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindLong(1, reportId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }

        Long reportTime = entity.getReportTime();
        if (reportTime != null) {
            stmt.bindLong(4, reportTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, so a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ReportData readEntity(Cursor cursor, int offset) {
        // Values are passed to the constructor in column order, and each one is null when its
        // cursor cell is NULL.
        ReportData entity = new ReportData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // reportId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // reportUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // reportContent
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // reportTime
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ReportData entity, int offset) {
        entity.setReportId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSource(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReportTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(ReportData entity, long rowId) {
        // Writes the database row id back into the entity so that later updates and deletes find
        // the same row.
        entity.setReportId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ReportData entity) {
        if (entity != null) {
            return entity.getReportId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ReportData entity) {
        // An entity that has not been inserted yet has a null id, so this returns false for it.
        return entity.getReportId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
