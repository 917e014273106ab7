/*
 * Returns zero margins on all four sides for every item.
 */
package app.style.alert.margin;

import com.selbevia.midunovel.framework.ui.alert.item.IAlertItem;

public final class AlertItemDefaults {

    public static int[] getMargin( IAlertItem item) {return new int[]{0, 0, 0, 0}; }
}
