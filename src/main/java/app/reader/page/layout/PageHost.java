/*
 * Lets page content add and remove views and read the page view, the header height and the top and
 * bottom paddings.
 */
package app.reader.page.layout;

import android.view.View;

import com.selbevia.refactor.midureader.ReaderPageView;

public interface PageHost {
    void addView(View v);

    void removeView(View v);

    ReaderPageView getPageView();

    float getHeaderHeight();

    int getTopPadding();

    int getBottomPadding();
}
