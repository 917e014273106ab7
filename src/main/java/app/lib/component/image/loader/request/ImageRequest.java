/*
 * Carries every option for one image load, built through a fluent Builder. A chain starts in
 * ImageLoader.with, sets one source (key, uri, file or resource id) and display options, then ends
 * in into(View), which shows the image through ImageManager on the main thread, or decodeBitmap(),
 * which returns a Bitmap on the calling thread. The first terminal call copies the builder's
 * fields into an ImageRequest and caches it on the builder. The engine reads the finished request
 * through its getters.
 */
package app.lib.component.image.loader.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.norvarel.cydarex.ui.round.RoundCornersTransformation;

import app.lib.component.image.loader.ImageManager;

import java.io.File;

/**
 * Holds the builder's values as of construction; the fields are public, so later builder calls do
 * not change them but direct writes do.
 */
public class ImageRequest {
    //image context
    public Context context;
    /**
     * Set instead of context when the chain starts from a Fragment; getContext() then resolves and
     * caches the context on demand.
     */
    public Fragment fragment;
    /**
     * Stays null when the request is first built by decodeBitmap().
     */
    public View target;

    public String key;
    /**
     * Written only through the builder's setSource: 0 for key, uri and file sources, or the id
     * passed to placeholder().
     */
    public int mode = 0;
    public Uri uri;
    public File file;
    public int placeholderRes = 0;
    public int errorRes = 0;
    public boolean skipMemory;
    public boolean noPlaceholder;
    public boolean grayscale;
    public boolean circle;
    public boolean centerCrop;
    public int cornerRadius;
    public int width;
    public int height;
    public int overrideWidth = -1;
    public int overrideHeight = -1;
    public int borderWidth;
    public ImageTag tag;
    public LoadCallback callback;
    public RoundCornersTransformation.CornerType cornerType;

    public BitmapTransformation transformation;

    /**
     * Copies each field through the builder's static getters; one of context and fragment is null,
     * depending on which with() overload began the chain.
     */
    public ImageRequest(Builder builder) {
        this.context = Builder.getContext(builder);
        this.fragment = Builder.getFragment(builder);
        this.target = Builder.getTarget(builder);

        this.key = Builder.getKey(builder);
        this.mode = Builder.getMode(builder);
        this.uri = Builder.getUri(builder);
        this.file = Builder.getFile(builder);
        this.placeholderRes = Builder.getPlaceholderRes(builder);
        this.errorRes = Builder.getErrorRes(builder);
        this.skipMemory = Builder.isSkipMemory(builder);
        this.tag = Builder.getTag(builder);
        this.callback = Builder.getCallback(builder);
        this.noPlaceholder = Builder.isNoPlaceholder(builder);
        this.grayscale = Builder.isGrayscale(builder);
        this.centerCrop = Builder.isCenterCrop(builder);
        //size
        this.cornerRadius =Builder.getCornerRadius(builder);
        this.width = Builder.getWidth(builder);
        this.height = Builder.getHeight(builder);

        this.overrideWidth = Builder.getOverrideWidth(builder);
        this.borderWidth = Builder.getBorderWidth(builder);
        this.circle = Builder.isCircle(builder);
        this.overrideHeight = Builder.getOverrideHeight(builder);
        this.transformation =Builder.getTransformation(builder);
        this.cornerType =Builder.getCorner(builder);
    }


    /**
     * Gathers options through chained calls that return this, and builds at most one ImageRequest,
     * in the first into() or decodeBitmap().
     */
    public static final class Builder {

        /**
         * Each constructor sets only one of these two; into() and decodeBitmap() accept either.
         */
        public Context context;
        public Fragment fragment;

        public String key;
        public int mode = 0;
        public Uri uri;
        public File file;
        public int placeholderRes = 0;
        public int errorRes = 0;
        public boolean skipMemory = false;
        public ImageTag tag;
        public LoadCallback callback;
        public boolean noPlaceholder = false;
        public boolean grayscale;
        public boolean centerCrop = false;
        public int cornerRadius;
        public int width;
        public int height;
        public int overrideWidth;
        public int overrideHeight;
        public int borderWidth;

        public View target;
        public BitmapTransformation transformation;
        public RoundCornersTransformation.CornerType cornerType;
        public boolean circle;

        /**
         * Cached result of the first terminal call, reused by every later one.
         */
        public ImageRequest request = null;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder setKey(String key) {
            setSource(key, 0, null, null);
            return this;
        }

        public Builder placeholder(int resId) {
            setSource("", resId, null, null);
            return this;
        }

        public Builder setUri(Uri uri) {
            setSource("", 0, null, uri);
            return this;
        }

        public Builder setPlaceholderRes(int placeholderRes) {
            // Zero is ignored, so a later call with 0 keeps an earlier non-zero id instead of
            // clearing it.
            if (placeholderRes != 0) {
                this.placeholderRes = placeholderRes;
            }
            return this;
        }

        public Builder setErrorRes(int errorRes) {
            // As with the placeholder, 0 leaves any earlier error id in place.
            if (errorRes != 0) {
                this.errorRes = errorRes;
            }
            return this;
        }

        public Builder skipMemory() {
            this.noPlaceholder = true;
            return this;
        }

        public Builder setSkipMemory(boolean skipMemory) {
            this.skipMemory = skipMemory;
            return this;
        }

        public Builder setOverrideWidth(int overrideWidth) {
            this.overrideWidth = overrideWidth;
            return this;
        }

        public Builder setOverrideHeight(int overrideHeight) {
            this.overrideHeight = overrideHeight;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }


        public Builder centerCrop() {
            this.centerCrop = true;
            return this;
        }

        public Builder setFile(File file) {
            setSource("", 0, file, null);
            return this;
        }

        public Builder setCallback(LoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder grayscale() {
            this.grayscale = true;
            return this;
        }

        public Builder setTransformation(BitmapTransformation transformation) {
            this.transformation = transformation;
            return this;
        }

        public Builder setCornerType(RoundCornersTransformation.CornerType cornerType) {
            this.cornerType = cornerType;
            return this;
        }

        public Builder circle() {
            this.circle = true;
            return this;
        }

        /**
         * Kept apart from the override size; the engine reads the two pairs through separate
         * getters.
         */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }


        /**
         * Replaces the whole source at once, so the last of setKey, placeholder, setUri or setFile
         * wins; for example setUri(u) then setKey("a") leaves uri null and mode 0.
         */
        public final void setSource(String key, int mode, File file, Uri uri) {
            this.key = key;
            this.mode = mode;
            this.file = file;
            this.uri = uri;
        }

        /**
         * Because the request is built only once, a second into() on the same builder displays the
         * first request again, with its first target, whatever view is passed.
         */
        public final void ensureRequest() {
            if (request == null) {
                request = new ImageRequest(this);
            }
        }

        public void into(View target) {
            // Without a context, and with no fragment attached to an activity, nothing is loaded
            // and no callback is touched.
            if (this.context == null && (fragment == null || fragment.getActivity() == null)) {
                return;
            }

            if (target == null) {
                return;
            }
            // Stored before the request is built so the constructor copies it.
            this.target = target;

            this.ensureRequest();
            ImageRequest.displayRequest(request);
        }


        /**
         * Returns null under the same context check as into(); otherwise blocks the calling thread
         * while the engine loads, since loadBitmap does not switch threads.
         */
        public Bitmap decodeBitmap() {
            if (this.context == null && (fragment == null || fragment.getActivity() == null)) {
                return null;
            }
            this.ensureRequest();
            return ImageRequest.getBitmap(request);
        }

        /**
         * Static accessors the ImageRequest constructor uses to read each builder field.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static Fragment getFragment(Builder builder) {
            return builder.fragment;
        }

        public static ImageTag getTag(Builder builder) {
            return builder.tag;
        }

        public static LoadCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static boolean isNoPlaceholder(Builder builder) {
            return builder.noPlaceholder;
        }

        public static boolean isGrayscale(Builder builder) {
            return builder.grayscale;
        }

        public static boolean isCenterCrop(Builder builder) {
            return builder.centerCrop;
        }

        public static int getCornerRadius(Builder builder) {
            return builder.cornerRadius;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static int getOverrideWidth(Builder builder) {
            return builder.overrideWidth;
        }

        public static int getBorderWidth(Builder builder) {
            return builder.borderWidth;
        }

        public static View getTarget(Builder builder) {
            return builder.target;
        }

        public static boolean isCircle(Builder builder) {
            return builder.circle;
        }

        public static int getOverrideHeight(Builder builder) {
            return builder.overrideHeight;
        }
        public static BitmapTransformation getTransformation(Builder builder) {
            return builder.transformation;
        }
        public static RoundCornersTransformation.CornerType getCorner(Builder builder) {
            return builder.cornerType;
        }
        public static String getKey(Builder builder) {
            return builder.key;
        }
        public static int getMode(Builder builder) {
            return builder.mode;
        }
        public static  Uri getUri(Builder builder) {
            return builder.uri;
        }
        public static File getFile(Builder builder) {
            return builder.file;
        }
        public static int getPlaceholderRes(Builder builder) {
            return builder.placeholderRes;
        }
        public static int getErrorRes(Builder builder) {
            return builder.errorRes;
        }
        public static boolean isSkipMemory(Builder builder) {
            return builder.skipMemory;
        }
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public BitmapTransformation  getTransformation() {
        return this.transformation;
    }

    /**
     * Fills context from the fragment on first use and keeps it; still returns null when the
     * fragment has no context.
     */
    public Context getContext() {
        if (context == null && fragment != null) {
            context = fragment.getContext();
        }
        return context;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public View getTarget() {
        return target;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    /**
     * Static forwarders the Builder calls; each has the same effect as calling display() or
     * decode() on the request.
     */
    public static void displayRequest(ImageRequest req) {
        req.display();
    }

    /**
     * Goes through the singleton, which creates the engine if needed and moves the call to the
     * main thread.
     */
    public final void display() {
        ImageManager.getInstance().display(this);
    }

    public static Bitmap getBitmap(ImageRequest req) {
        return req.decode();
    }

    /**
     * Runs on the calling thread, so a slow load blocks that thread.
     */
    public final Bitmap decode() {
        return ImageManager.getInstance().loadBitmap(this);
    }

    public int getMode() {
        return mode;
    }

    public boolean isSkipMemory() {
        return noPlaceholder;
    }

    public boolean isGrayscale() {
        return grayscale;
    }

    public boolean isCenterCrop() {
        return skipMemory;
    }

    public boolean isMemoryCached() {
        return centerCrop;
    }

    public boolean isCircle() {
        return circle;
    }
    public String getKey() {
        return key;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public LoadCallback getCallback() {
        return callback;
    }

    public Uri getUri() {
        return uri;
    }

    public int getHeight() {
        return height;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getWidth() {
        return width;
    }

    public File getFile() {
        return file;
    }

    public com.norvarel.cydarex.ui.round.RoundCornersTransformation.CornerType getCornerType() {
        return cornerType;
    }

    public ImageTag getTag() {
        return tag;
    }
}
