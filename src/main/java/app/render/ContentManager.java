/*
 * Process-wide holder of one StyleConfig and an ImageLoader field, reached through getInstance;
 * the constructor is private, so the nested holder class makes the only instance.
 */
package app.render;

import app.render.config.StyleConfig;
import app.image.loader.ImageLoader;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ContentManager {

    public final StyleConfig styleConfig = new StyleConfig();

    public ImageLoader renderer;

    private ContentManager() {

        final ThreadPoolExecutor cacheThreadExecutor = new ThreadPoolExecutor(3, 5,
                (long) 10, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>());
    }


    public static ContentManager getInstance() {
        return ContentManagerHolder.getInstance();
    }

    public StyleConfig getStyleConfig() {
        return styleConfig;
    }

    public ImageLoader getRenderer() {
        return renderer;
    }

    public static class ContentManagerHolder {

        /**
         * Built when the holder class is first initialized, which the JVM does once and in a
         * thread-safe way, on first use of the holder.
         */
        public static final ContentManager INSTANCE = new ContentManager();


        public static ContentManager getInstance() {
            return INSTANCE;
        }
    }
}
