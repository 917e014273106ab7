package com.selbevia.midunovel.theme.model;

/**
 * Declaration order differs from the download flow, so ordinal() does not follow the lifecycle.
 */
public enum  ThemeStatusEnum {
    PREPARE_DOWNLOAD, // 初始状态
    PREPARE_USE,      // 下载完成状态
    DOWNLOADING,      // 正在下载
    USING             // 正在使用
}
