/*
 * Reports a layer being selected or deselected, together with the current layer, which may be
 * null.
 */
package app.reader.offset.animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reader.page.layout.PageItem;

/**
 * 描述：当选择图层时
 */
public interface LayerChangeListener {
    void onSelected(@NonNull PageItem selected, @Nullable PageItem current);

    void onDeselected(@NonNull PageItem deselected, @Nullable PageItem current);
}
