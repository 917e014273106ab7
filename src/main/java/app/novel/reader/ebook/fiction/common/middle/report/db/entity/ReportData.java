/*
 * A stored report row. content holds an event name, source holds an event value, and reportTime is
 * the save time in milliseconds that deleteReportsBefore compares against. All fields are boxed
 * and may be null.
 */
package app.novel.reader.ebook.fiction.common.middle.report.db.entity;

public class ReportData
{
    /**
     * Row key. Entities built by ReportDataManager.toEntity leave it null, and toModel copies it
     * into the model's timestamp field.
     */
    public Long reportId;
    public String content;
    public String source;
    public Long reportTime;
    
    /**
     * Sets every field in one call, with no checks; the empty constructor lets setters fill the
     * fields one by one.
     */
    public ReportData( Long reportId, String content, String source, Long reportTime )
    {
        this.reportId = reportId;
        this.content = content;
        this.source = source;
        this.reportTime = reportTime;
    }
    
    public ReportData()
    {
    }
    
    public Long getReportId()
    {
        return reportId;
    }
    
    public void setContent( String content )
    {
        this.content = content;
    }
    
    public Long getReportTime()
    {
        return reportTime;
    }
    
    public String getContent()
    {
        return content;
    }
    
    public void setReportId( Long reportId )
    {
        this.reportId = reportId;
    }
    
    public String getSource()
    {
        return source;
    }
    
    public void setSource( String source )
    {
        this.source = source;
    }
    
    public void setReportTime( Long reportTime )
    {
        this.reportTime = reportTime;
    }
    
}
