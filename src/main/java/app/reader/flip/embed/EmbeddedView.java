package app.reader.flip.embed;

import android.view.View;
import android.widget.FrameLayout;

import app.reader.page.layout.PageHost;

/**
 * ClassName : EmbeddedView
 * Description : 数据
 */
public interface EmbeddedView {

    void onCreate();

    /**
     * Receives the host page view and the node's size in whole pixels. ViewNode calls this on
     * every resume while it has a host.
     */
    View createView(FrameLayout container, int width, int height);

    void onResume();

    void onPause();

    void onDestroy();

    void attachTo(PageHost data);

    /**
     * get View
     *
     * @return View
     */
    View getView();

    /**
     * measure view width
     *
     * @return width
     */
    int measureWidth(int containerWidth, int containerHeight);

    /**
     * measure view height
     *
     * @return height
     */
    int measureHeight(int containerWidth, int containerHeight);

}
