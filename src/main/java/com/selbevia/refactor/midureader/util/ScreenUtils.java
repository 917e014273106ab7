package com.selbevia.refactor.midureader.util;

/**
 * The reader's name for the app's ScreenUtils.
 */
public class ScreenUtils extends com.selbevia.midunovel.common.utils.ScreenUtils {
}
