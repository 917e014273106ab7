package app.style.view;

import android.content.res.ColorStateList;

/**
 * A shaped view with a stroke along its outline, and the size its shape is built for.
 */
public interface CropView {

    void setStroke(ColorStateList color);

    void setStroke(int color);

    void setStrokeWidth(float width);

    void setCropSize(int width, int height);
}
