/*
 * Moves report items between the in-memory ReportItem model and stored ReportData rows. Every
 * method first asks getReportDao for the DAO and does nothing, or returns null, when no session
 * exists. Writes and deletes run in transactions, and failures in them are swallowed. Loaded
 * models carry the row key in their timestamp field, so deleteReports can find the rows from them.
 */
package app.novel.reader.ebook.fiction.common.middle.report.db.manager;

import android.text.TextUtils;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import app.report.model.ReportItem;

import app.report.storage.ReportDatabase;

import app.novel.reader.ebook.fiction.common.middle.report.db.entity.ReportData;

import report.db.session.ReportDaoSession;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.report.db.dao.ReportDataEntityDao;

public class ReportDataManager
{
    /**
     * Removes rows whose reportTime is at or before the given time, so a row saved exactly at that
     * millisecond is deleted too.
     */
    public static void deleteReportsBefore( long time )
    {
        ReportDataEntityDao dao = getReportDao();
        if ( dao == null )
        {
            return;
        }
        
        try
        {
            List<ReportData> dueData = dao.queryBuilder()
                    .where(ReportDataEntityDao.Properties.ReportTime.le( time )).list();// 待删除集合为空则不再进行数据库删除操作
            // An empty result skips the transaction and the log line.
            if ( dueData == null || dueData.isEmpty() )
                return;
            
            dao.deleteInTx( dueData );
            
            Logger.log( "-----report-----",
                "--deletePastDueData--" + dueData.size() );
            
        }
        catch ( Throwable ignored )
        {
        }
    }
    
    /**
     * Returns null rather than an empty list both when no DAO exists and when the table is empty,
     * so callers must check for null.
     */
    public static List<ReportItem> loadAllReports()
    {
        ReportDataEntityDao dao = getReportDao();
        if ( dao == null )
        {
            return null;
        }
        
        List<ReportData> reportInDb = dao.queryBuilder().list();
        
        return toModels( reportInDb );
    }
    
    /**
     * Collects the row keys that toModel placed in each model's timestamp. Null items and items
     * without a timestamp are skipped, so items never loaded from the database add no key. A null
     * list throws.
     */
    public static List<Long> extractIds( List<ReportItem> reports )
    {
        List<Long> ids = new ArrayList<Long>();
        for ( ReportItem modelItem : reports )
        {
            if ( modelItem != null && modelItem.getTimestamp() != null )
            {
                ids.add( modelItem.getTimestamp() );
            }
        }
        return ids;
    }
    
    public static void deleteReports( List<ReportItem> reports )
    {
        ReportDataEntityDao dao = getReportDao();
        if ( dao == null )
        {
            return;
        }
        
        try
        {
            // Deletes by the keys in timestamp only. Items without one are ignored, and a list
            // with no keys deletes nothing.
            dao.deleteByKeyInTx( extractIds( reports ) );
        }
        catch ( Throwable ignored )
        {
        }
    }
    
    public static void saveReports( List<ReportItem> reports )
    {
        
        ReportDataEntityDao dao = getReportDao();
        if ( dao == null )
        {
            return;
        }
        
        // toEntities returns null for a null or empty list, which the check below turns into a
        // no-op.
        List<ReportData> tobeSaveData = toEntities( reports );
        
        if ( tobeSaveData == null || tobeSaveData.isEmpty() )
            return;
        
        try
        {
            dao.saveInTx( tobeSaveData );
        }
        catch ( Throwable ignored )
        {
        }
    }
    
    public static List<ReportData> toEntities( List<ReportItem> list )
    {
        if ( list == null || list.isEmpty() )
            return null;
        
        List<ReportData> result = new ArrayList<ReportData>();
        for ( ReportItem modelItem : list )
        {
            ReportData dataItem = toEntity( modelItem );
            if ( dataItem != null )
            {
                result.add( dataItem );
            }
        }
        return result;
    }
    
    /**
     * Maps the event name to content and the event value to source, each only when it is
     * non-empty, and otherwise leaves the field null. The item's own timestamp is not copied, so
     * reportId stays null here.
     */
    public static ReportData toEntity( ReportItem item )
    {
        if ( item == null )
            return null;
        
        ReportData data = new ReportData();
     
        String content = null;
        
        if ( !TextUtils.isEmpty( item.getEventName() ) )
        {
            content = item.getEventName();
            data.setContent( content );
        }
        
        String contentValue = null;
        
        if ( !TextUtils.isEmpty( item.getEventValue() ) )
        {
            contentValue = item.getEventValue();
            data.setSource( contentValue );
        }
        
        // Stamps the save time, not the event time, so deleteReportsBefore ages rows from when
        // they were stored.
        data.setReportTime( System.currentTimeMillis() );
        return data;
    }
    
    public static ReportItem toModel( ReportData item )
    {
        if ( item == null )
            return null;
        
        ReportItem data = new ReportItem();
        
        data.setEventName( item.getContent() );
        
        data.setEventValue( item.getSource() );
        
        // Puts the row key into timestamp, which extractIds later reads back to delete this row.
        data.setTimestamp( item.getReportId() );
        
        return data;
    }
    
    public static List<ReportItem> toModels( List<ReportData> list )
    {
        if ( list == null || list.isEmpty() )
            return null;
        
        List<ReportItem> result = new ArrayList<ReportItem>();
        for ( ReportData dataItem : list )
        {
            ReportItem modelItem = toModel( dataItem );
            if ( modelItem != null )
            {
                result.add( modelItem );
            }
        }
        return result;
    }
    
    public static ReportDataEntityDao getReportDao()
    {
        // A null session means storage is not ready. Each caller treats this as "skip the
        // operation".
        ReportDaoSession session = ReportDatabase.getInstance().getSession();
        if ( session == null )
        {
            return null;
        }
        
        return session.getReportDataDao();
    }
    
}
