/*
 * Tells whether a resource id resolves to a color value.
 */
package app.lib.component.image.loader.request;

import android.content.Context;
import android.util.TypedValue;

public class ColorResources {

    public static boolean isColorResource(Context context, int resId) {
        // Ids of zero or below are rejected before any lookup.
        if (resId <= 0) {
            return false;
        }
        final TypedValue outValue = new TypedValue();

        try {
            // The true argument follows references, so an id that points to another color resource
            // still counts.
            context.getResources().getValue(resId, outValue, true);
            return ((outValue.type >= TypedValue.TYPE_FIRST_COLOR_INT)
                    && (outValue.type <= TypedValue.TYPE_LAST_COLOR_INT));
        } catch (Exception x) {
            // Any lookup failure, such as an unknown id, counts as not a color.
            return false;
        }
    }
}
