package core.image.loader;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Memory hooks of the image cache, called by the Application on low memory and trim events.
 */
public class ImageLoader {

    public final Context context;

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageLoader get(Context context) {
        return new ImageLoader(context);
    }

    public void clearMemory() {
        Glide.get(context).clearMemory();
    }

    public void trimMemory(int level) {
        Glide.get(context).trimMemory(level);
    }
}
