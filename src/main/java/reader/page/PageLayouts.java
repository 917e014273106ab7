/*
 * Exposes the header and footer RelativeLayout containers of a page.
 */
package reader.page;

import android.widget.RelativeLayout;

public interface PageLayouts {

    RelativeLayout getHeaderLayout();

    RelativeLayout getFooterLayout();

}
