/*
 * Keeps per-chapter page-turn counts and reading time in memory and sends them together as one
 * "Turn_page" event. Each recordPageUp or recordPageDown finds or creates the chapter's entry,
 * bumps its counter and adds the time since the previous record, so the time between flips is
 * credited to the chapter just flipped. reportAndReset drains the map, and resetTimestamp restarts
 * the clock so that a gap is not counted.
 */
package flip.report;

import android.text.TextUtils;

import app.component.ComponentLocator;
import app.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import novel.rhino.service.report.ReportService;

import rhino.novel.biz_reader.bean.FlipPageReportBean;

/**
 * 阅读模块翻页上报
 */
public class FlipPageReporter {

    /**
     * Keyed by chapter ID; null or empty IDs all share the key "default_chapter_id".
     */
    public Map<String, FlipPageReportBean> reports = new ConcurrentHashMap<>();
    /**
     * 上次记录的时间
     */
    public long lastTimestamp;

    public FlipPageReporter() {
        lastTimestamp = System.currentTimeMillis();
    }

    public void resetTimestamp() {
        lastTimestamp = System.currentTimeMillis();
    }

    public void accumulateChapterTime(FlipPageReportBean bean) {
        long time = System.currentTimeMillis();
        // Example: last record at 10000 ms and now 13500 ms, so 3500 ms is added and the next diff
        // counts from 13500.
        long diff = time - lastTimestamp;
        lastTimestamp = time;

        bean.setChapterTime(bean.getChapterTime() + diff);
    }

    /**
     * 记录向下翻页操作
     *
     * @param chapterId 当前内容对应的章节ID
     */
    public void recordPageDown(String chapterId) {

        FlipPageReportBean bean = getOrCreateReport(chapterId);

        bean.setPageDownCount(bean.getPageDownCount() + 1);
        accumulateChapterTime(bean);
    }

    /**
     * 记录向上翻页操作
     *
     * @param chapterId 当前内容对应的章节ID
     */
    public void recordPageUp(String chapterId) {
        FlipPageReportBean bean = getOrCreateReport(chapterId);

        bean.setPageUpCount(bean.getPageUpCount() + 1);
        accumulateChapterTime(bean);
    }

    public final FlipPageReportBean getOrCreateReport(String chapterId) {
        FlipPageReportBean bean = reports.get(TextUtils.isEmpty(chapterId) ? "default_chapter_id" : chapterId);
        if (bean == null) {
            bean = new FlipPageReportBean();
            if (TextUtils.isEmpty(chapterId)) {
                reports.put("default_chapter_id", bean);

                // The report carries an empty chapter ID even though the entry is stored under the
                // default key.
                bean.setChapterId("");
            } else {
                bean.setChapterId(chapterId);

                reports.put(chapterId, bean);
            }
        }
        return bean;
    }

    /**
     * 上报所有翻页记录，并清空reports
     */
    public void reportAndReset(String bookId, String from) {
        if (reports.isEmpty()) {
            return;
        }

        List<FlipPageReportBean> list = new ArrayList<>();

        int totalPageCount = 0;
        for (String chapterId : reports.keySet()) {
            FlipPageReportBean bean = reports.get(chapterId);
            list.add(bean);
            // Only page-down turns count toward this total.
            totalPageCount += bean.getPageDownCount();
        }

        // Five or fewer forward turns across all chapters clear the stored force-quit book ID.
        if (totalPageCount <= 5) {
            //清除book id
            PreferenceHelper.putStringStatic("force_quit_in_reader_book_id", "");
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("list", list);
        // A from value of "-1" leaves the key out of the event.
        if (!"-1".equals(from)) {
            params.put("from", from);
        }

        ComponentLocator.getInstance().getComponent(ReportService.class).reportEventLater("Turn_page", params);

        // Cleared after queuing, so the next round starts with no entries; lastTimestamp is not
        // reset here.
        reports.clear();
    }
}
