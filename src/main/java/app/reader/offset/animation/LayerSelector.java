/*
 * Lets a caller veto selecting or deselecting a layer; either argument may be null.
 */
package app.reader.offset.animation;

import androidx.annotation.Nullable;

import app.reader.page.layout.PageItem;

/**
 * 描述：是否可以选择其中的某个图层
 */

public interface LayerSelector {
    boolean canSelect(@Nullable PageItem layer);

    boolean canDeselect(@Nullable PageItem layer);
}
