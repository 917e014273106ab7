package com.norvarel.qu.open.monitor;

import java.util.Collections;
import java.util.List;

/**
 * Settings of the blank page monitor, looked up through app.service.ServiceManager; DEFAULT, used
 * when the app registers none, keeps the monitor off.
 */
public interface IBlankWatchConfig {
    IBlankWatchConfig DEFAULT = new IBlankWatchConfig() {
        @Override
        public boolean enable() {
            return false;
        }

        @Override
        public int blankStrategy() {
            return BlankPageMonitor.STRATEGY_BRIDGE;
        }

        @Override
        public long blankTimeout() {
            return 5000L;
        }

        @Override
        public long blankCapturePollGap() {
            return 500L;
        }

        @Override
        public int blankCaptureJudgeColorCount() {
            return 1;
        }

        @Override
        public List<String> watchedUrls() {
            return Collections.emptyList();
        }
    };

    boolean enable();

    int blankStrategy();

    /** Time a load may take before it counts as blank, in ms. */
    long blankTimeout();

    /** Gap between two screen captures, in ms. */
    long blankCapturePollGap();

    /** A capture with at most this many colours is blank. */
    int blankCaptureJudgeColorCount();

    /** Address prefixes that are watched and reported. */
    List<String> watchedUrls();
}
