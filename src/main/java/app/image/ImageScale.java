package app.image;

import com.norvarel.framework.core.common.App;

/**
 * Scale applied to a view's measured size when asking the image server for a resized copy. On
 * screens denser than xhdpi images are requested at xhdpi size to save bandwidth; otherwise the
 * scale is 1, which callers read as "no scaling".
 */
public class ImageScale {

    public static float getScale() {
        float density = App.getApplication().getResources().getDisplayMetrics().density;
        return density > 2f ? 2f / density : 1f;
    }
}
