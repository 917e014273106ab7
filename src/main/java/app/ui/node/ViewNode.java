/*
 * Places an EmbeddedView on the page as a native node. The view is created at construction. On
 * resume its platform view is built in the host's page view at the node's size. It is added to the
 * host, removed from it and positioned with translation. Because isNative is true, size changes
 * reach the platform view's layout params on the main thread.
 */
package app.ui.node;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import app.reader.flip.embed.EmbeddedView;
import app.reader.page.layout.PageHost;

/**
 * ClassName : ViewNode
 * Description : 自定义视图
 */
public class ViewNode extends LayoutNode {

    public EmbeddedView view;

    public ViewNode(EmbeddedView view) {
        this.view = view;
        // A null view is allowed; every method below then skips the view.
        if (view != null) {
            view.onCreate();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (view != null) {
            // The platform view is built only once a host is known, so a node resumed before
            // onHostChanged just calls onResume.
            if (container != null) {
                view.createView(container.getPageView(), (int) getWidthValue(), (int) getBaseline());
            }
            view.onResume();
        }
    }

    public void dispose() {
        super.dispose();
        if (view != null) {
            view.onPause();
        }
    }

    public void releaseResources() {
        super.releaseResources();
        if (view != null) {
            view.onDestroy();
        }
    }

    public boolean isNative() {
        return true;
    }

    public void measure(int containerWidth, int containerHeight) {
        if (view != null) {
            // Both sizes come from the embedded view, so the node takes the size the view asks
            // for.
            setSize(view.measureWidth(containerWidth, containerHeight), view.measureHeight(containerWidth, containerHeight));
        }
    }

    public void drawContent(Canvas canvas) {

    }

    public void applyLayout(float width, float height, float oldWidth, float oldHeight) {
        super.applyLayout(width, height, oldWidth, oldHeight);
        // Only the existing layout params are updated, so the platform view must already exist and
        // have params before its size changes.
        if (view != null && view.getView() != null) {
            View native_view = view.getView();
            ViewGroup.LayoutParams params = native_view.getLayoutParams();
            params.width = (int) width;
            params.height = (int) height;
            native_view.setLayoutParams(params);
        }
    }

    public void addToContainer(ViewGroup parent) {
        super.addToContainer(parent);
        if (view == null) {
            return;
        }
        View native_view = view.getView();
        if (native_view == null) {
            return;
        }
        // Adding needs a host; the node's offset is then turned into translation on the page.
        if (container != null) {
            container.addView(native_view);
            layoutView(native_view);
        }
    }

    public final void layoutView(View native_view) {
        float top = getOffsetY();
        float left = getOffsetX();
        if (container != null) {
            // The vertical position also moves below the host header and top padding.
            top += container.getHeaderHeight() + container.getTopPadding();
            left += container.getBottomPadding();
        }
        native_view.setTranslationX(left);
        native_view.setTranslationY(top);
    }

    public void removeFromContainer(ViewGroup parent) {
        super.removeFromContainer(parent);
        if (view == null) {
            return;
        }
        View native_view = view.getView();
        if (native_view == null) {
            return;
        }
        if (container != null) {
            container.removeView(native_view);
        }
    }

    @Override
    public void onHostChanged(PageHost host) {
        // The base class stores the host first, so later resume and addToContainer calls can use
        // it.
        super.onHostChanged(host);
        if (view != null) {
            view.attachTo(host);
        }
    }
}
