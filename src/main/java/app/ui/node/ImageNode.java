/*
 * Places an ImageElement on the page. measure clamps the element's size to the container and
 * stores it through setSize. resume hands the element's uri to the ImageLoader registered with
 * ContentManager, but only while no drawable is held and a loader exists.
 */
package app.ui.node;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.image.loader.ImageLoader;
import app.image.loader.LoadCallback;
import app.render.ContentManager;
import app.text.layout.element.image.ImageElement;

/**
 * ClassName : ImageNode
 * Description : 图片节点
 */
public class ImageNode extends DataNode<ImageElement> {

    public Drawable drawable;

    public Context context;

    public ImageNode(Context context, ImageElement data) {
        super(data);
        this.context = context;
    }

    /**
     * Any point counts as a hit, so contains is also true everywhere for an image node.
     */
    public boolean hasHit(float x, float y) {
        return true;
    }

    public void measure(int containerWidth, int containerHeight) {
        ImageElement imageData = getData();
        // Each side is clamped on its own, so the aspect ratio is not kept: an 800x600 image in a
        // 400x1000 container becomes 400x600.
        int width = Math.min(imageData.getWidth(), containerWidth);
        int height = Math.min(imageData.getHeight(), containerHeight);

        setSize(width, height);
    }

    public void drawContent(Canvas canvas) {
    }

    @Override
    public void resume() {
        // An image that already has a drawable is not loaded again.
        if (drawable != null) {
            return;
        }
        ImageLoader render = ContentManager.getInstance().getRenderer();
        // With no renderer registered, the node stays without a drawable and resume does nothing.
        if (render == null) {
            return;
        }
        render.load(context, getData().getUri(), new LoadCallback<Drawable>() {
        });
    }

    @Override
    public void dispose() {

    }

    public void onPause() {

    }
}
