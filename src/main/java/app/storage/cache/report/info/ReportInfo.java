/*
 * Supplies a page tag and a session id, which may be null.
 */
package app.storage.cache.report.info;

import androidx.annotation.Nullable;

/**
 * 定义埋点动作中常见的动作
 */
public interface ReportInfo {

    String getPageTag();

    @Nullable
    String getSessionId();

}
