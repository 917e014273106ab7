/*
 * Copies a stored ReadRecord into a LocalReadRecord bean, returning null for a null record.
 */
package app.data.helper;

import novel.rhino.service.datasource.bean.LocalReadRecord;

import app.db.entity.ReadRecord;

/**
 * 阅读记录 LocalReadRecord 转换工具类
 */
public class ReadRecordConverter {

    public static LocalReadRecord toLocalReadRecord(ReadRecord readRecord) {
        if (readRecord == null) {
            return null;
        }
        // The field names change on the way across: start and end times become start and end
        // positions, and the record status becomes the book end status.
        return new LocalReadRecord()
                .setBookId(readRecord.getBookId())
                .setId(readRecord.getId())
                .setChapterId(readRecord.getChapterId())
                .setChapterNo(readRecord.getChapterNo())
                .setChapterTitle(readRecord.getChapterTitle())
                .setEndPosition(readRecord.getEndTime())
                .setUpdateTime(readRecord.getUpdateTime())
                .setUserId(readRecord.getUserId())
                .setStartPosition(readRecord.getStartTime())
                .setFileExt(readRecord.getFileExt())
                .setBookEndStatus(readRecord.getStatus());
    }
}
