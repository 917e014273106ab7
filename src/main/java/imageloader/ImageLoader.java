/*
 * Contract for loading a request's image either into a Bitmap or onto its target view.
 */
package imageloader;

import android.graphics.Bitmap;

import app.lib.component.image.loader.request.ImageRequest;

public interface ImageLoader {
    //加载图片到内存
    Bitmap loadBitmap(ImageRequest request);

    //加载图片，显示在目标View上
    void display(ImageRequest request);

}
