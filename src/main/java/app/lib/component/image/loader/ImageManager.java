/*
 * Process-wide ImageLoader that forwards each request to one engine held by the INSTANCE singleton
 * and created as a Glide loader on first use. display() runs the engine directly on the main
 * thread and otherwise posts the call there, while loadBitmap() runs on whatever thread calls it.
 */
package app.lib.component.image.loader;

import android.graphics.Bitmap;
import android.os.Looper;

import app.io.zip.ThreadUtil;
import imageloader.ImageLoader;
import imageloader.glide.GlideImageLoader;
import app.lib.component.image.loader.request.ImageRequest;

public class ImageManager implements ImageLoader {
    public static final ImageManager INSTANCE = new ImageManager();
    public ImageLoader engine;

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    /**
     * Both display() and loadBitmap() call this first, so the engine is created by whichever of
     * them runs first.
     */
    public final void ensureEngine() {
        if (engine == null) {
            engine = new GlideImageLoader();
        }
    }

    @Override
    public void display(final ImageRequest request) {
        ensureEngine();

        // Equal loopers mean the caller is on the main thread, so no hop through ThreadUtil is
        // needed.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (engine != null) {
                engine.display(request);
            }
        } else {
            postDisplay(request);
        }
    }

    @Override
    public Bitmap loadBitmap(final ImageRequest request) {
        ensureEngine();
        return engine.loadBitmap(request);
    }

    public final void postDisplay(final ImageRequest request) {
        ThreadUtil.postToMain(new Runnable() {
            @Override
            public void run() {
                if (engine != null) {
                    engine.display(request);
                }
            }
        });
    }
}
