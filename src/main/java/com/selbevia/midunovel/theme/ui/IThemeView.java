/*
 * Adds no methods to BaseView; it only names a separate view type.
 */
package com.selbevia.midunovel.theme.ui;

import com.selbevia.midunovel.common.mvp.view.BaseView;

public interface IThemeView extends BaseView {
}
