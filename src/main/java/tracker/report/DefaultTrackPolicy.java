/*
 * Returns fixed reporting values: a period of 60 seconds, a flush threshold of 20 and a batch size
 * of 20. The persistent sinks use it in isDefaultPolicy as the baseline when the tracker config
 * has no session.
 */
package tracker.report;

import app.tracker.ReportSession;

/**
 * Tracker默认推送规则。
 */
public class DefaultTrackPolicy implements ReportSession {

    /**
     * 定义时间间隔，为60秒。
     *
     * @return 间隔时间的秒数
     */
    @Override
    public long getPeriodSeconds() {
        return 60;
    }

    /**
     * 定义堆积日志条目数量值，为20。
     *
     * @return 堆积的条目数量
     */
    @Override
    public int getFlushThreshold() {
        return 20;
    }

    /**
     * 定义一次推送的最大条目数。
     *
     * @return 推送日志数量。
     */
    @Override
    public int getBatchSize() {
        return 20;
    }
}
