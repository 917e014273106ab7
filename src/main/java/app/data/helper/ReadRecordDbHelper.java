/*
 * Reads and writes per-user reading progress in the ReadRecord table, looked up by user and book.
 * saveReadProgress finds the current row with findReadRecord, overwrites its chapter and position
 * fields, and saves it through saveReadRecord, which also stamps the update time. Lookups return
 * null when the session is missing or a call fails. In those cases saves write nothing.
 */
package app.data.helper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbevia.midunovel.datasource.db.dao.ReadRecordEntityDao;

import app.db.DatabaseManager;
import app.db.entity.ReadRecord;
import app.db.master.DaoSession;
import app.util.Logger;

import java.util.List;

import novel.rhino.service.datasource.bean.LocalReadRecord;

/**
 * 阅读记录 DB 操作工具类
 */
public class ReadRecordDbHelper {

    /**
     * 保存阅读记录数据
     */
    public static void saveReadRecord(@NonNull ReadRecord readRecord) {
        try {
            // Uses the same stamp scale as the shelf helper: millisecond time multiplied by
            // 1,000,000. The stamp is set before the session check.
            readRecord.setUpdateTime(System.currentTimeMillis() * 1000000L);
            DaoSession daoSession = DatabaseManager.getInstance().getSession();
            if (daoSession == null) {
                return;
            }
            daoSession.getReadRecordDao().insertOrReplace(readRecord);
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    /**
     * 查询阅读记录
     *
     * @param bookId 书籍id
     */
    @Nullable
    public static ReadRecord queryReadRecord(String userId, String bookId) {
        try {
            if (TextUtils.isEmpty(bookId)) {
                return null;
            }
            DaoSession daoSession = DatabaseManager.getInstance().getSession();
            if (daoSession == null) {
                return null;
            }
            // 清除缓存的实体，确保从数据库读取最新数据
            daoSession.getReadRecordDao().detachAll();
            List<ReadRecord> readRecordList = daoSession.getReadRecordDao().queryBuilder()
                    .where(ReadRecordEntityDao.Properties.UserId.eq(userId), ReadRecordEntityDao.Properties.BookId.eq(bookId)).list();
            if (readRecordList != null && !readRecordList.isEmpty()) {
                return readRecordList.get(0);
            }
            return null;
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    /**
     * Returns null when no record exists or the book id is empty, because the converter passes a
     * null record through.
     */
    public static LocalReadRecord queryLocalReadRecord(String userId, String bookId) {
        return ReadRecordConverter.toLocalReadRecord(queryReadRecord(userId, bookId));
    }


    /**
     * 查询阅读记录
     *
     * @param bookId 书籍id
     */
    @Nullable
    public static ReadRecord findReadRecord(String userId, String bookId) {
        try {
            if (TextUtils.isEmpty(bookId)) {
                return null;
            }
            DaoSession daoSession = DatabaseManager.getInstance().getSession();
            if (daoSession == null) {
                return null;
            }
            List<ReadRecord> readRecordList = daoSession.getReadRecordDao().queryBuilder()
                    .where(ReadRecordEntityDao.Properties.UserId.eq(userId), ReadRecordEntityDao.Properties.BookId.eq(bookId)).list();
            if (readRecordList != null && !readRecordList.isEmpty()) {
                return readRecordList.get(0);
            }
            return null;
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    public static void saveReadProgress(String bookId, String bookFileExt, String userId, String chapterTitle, String chapterId, long chapterNo,
                                        long startPosition, long endPosition) {
        // An empty book id makes findReadRecord return null, so a new record is built and saved
        // with that id.
        ReadRecord readRecord = ReadRecordDbHelper.findReadRecord(userId, bookId);
        if (readRecord == null) {
            readRecord = new ReadRecord();
        }
        readRecord.setBookId(bookId);
        readRecord.setFileExt(bookFileExt);
        readRecord.setUserId(userId);
        readRecord.setChapterId(chapterId);
        readRecord.setChapterTitle(chapterTitle);
        readRecord.setChapterNo(chapterNo);
        // Positions are stored in the startTime and endTime fields, which the converter maps back
        // to positions.
        readRecord.setStartTime(startPosition);
        readRecord.setEndTime(endPosition);
        ReadRecordDbHelper.saveReadRecord(readRecord);
    }

}
