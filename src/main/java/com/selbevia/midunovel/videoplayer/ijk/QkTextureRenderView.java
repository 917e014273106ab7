/*
 * TextureView-based video surface that sizes itself through a MeasureHelper and relays
 * SurfaceTexture lifecycle events to registered callbacks. Construction installs a SurfaceListener
 * as the texture listener. That listener keeps the first SurfaceTexture it receives, and on later
 * availability events it reattaches that texture to the view instead of adopting the new one, so
 * consumers see onSurfaceAvailable only once. The size, rotation and scale-mode setters feed the
 * MeasureHelper and request a layout, and onMeasure reads the helper's result back.
 * getSurfaceHolder wraps whatever texture the listener currently holds.
 */
package com.selbevia.midunovel.videoplayer.ijk;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

import app.player.render.MeasureHelper;
import app.player.render.RenderView;

/**
 * 类描述：渲染器
 */

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class QkTextureRenderView extends TextureView implements RenderView {
    public MeasureHelper measureHelper;
    public SurfaceListener surfaceListener;

    public QkTextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QkTextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Both constructors run this, so measureHelper and surfaceListener exist before any measure
     * pass or texture event can reach them.
     */
    public final void init(Context context) {
        measureHelper = new MeasureHelper(this);
        surfaceListener = new SurfaceListener(this);
        setSurfaceTextureListener(surfaceListener);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Builds a new wrapper on every call; the texture inside is null until
     * onSurfaceTextureAvailable has run at least once.
     */
    public TextureProvider getSurfaceHolder() {
        return new SurfaceHolderImpl(this, surfaceListener.surfaceTexture);
    }

    @Override
    public void onInitializeAccessibilityEvent(final AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(QkTextureRenderView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(QkTextureRenderView.class.getName());

    }

    /**
     * Skips super.onMeasure entirely; the size comes only from MeasureHelper, which is given the
     * parent's measure specs.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        this.measureHelper.setScaleMode(aspectRatio);
        requestLayout();
    }

    /**
     * Rotates the view itself as well as informing MeasureHelper, so measurement and the drawn
     * rotation use the same angle.
     */
    public void setVideoRotation(int degree) {
        this.measureHelper.setVideoRotation(degree);
        setRotation(degree);
    }

    /**
     * A non-positive dimension, e.g. a 0x0 report, is ignored, which keeps the last valid size and
     * skips the relayout.
     */
    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            this.measureHelper.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    /**
     * Appends rather than replaces: each call adds another callback, and registering the same one
     * twice makes it fire twice.
     */
    @Override
    public void setSurfaceCallback(SurfaceCallback callback) {
        surfaceListener.addCallback(callback);
    }

    public static final class SurfaceHolderImpl implements TextureProvider {
        public QkTextureRenderView renderView;
        public SurfaceTexture surfaceTexture;

        public SurfaceHolderImpl(@NonNull QkTextureRenderView renderView,
                                 @Nullable SurfaceTexture surfaceTexture) {
            this.renderView = renderView;
            this.surfaceTexture = surfaceTexture;
        }

        @Nullable
        @Override
        public SurfaceTexture getSurfaceTexture() {
            return surfaceTexture;
        }
    }

    /**
     * Holds the single retained SurfaceTexture and the callback list used by every texture event;
     * a callback added after the first availability never receives onSurfaceAvailable.
     */
    public static final class SurfaceListener implements SurfaceTextureListener {
        public QkTextureRenderView renderView;
        public SurfaceTexture surfaceTexture;
        public List<SurfaceCallback> callbacks = new ArrayList<>();

        public SurfaceListener(@NonNull QkTextureRenderView renderView) {
            this.renderView = renderView;
        }

        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture,
                                              int width, int height) {
            SurfaceHolderImpl holder = new SurfaceHolderImpl(renderView,
                    this.surfaceTexture != null ? this.surfaceTexture : surfaceTexture);
            // Only the first texture is kept. When the view becomes available again, the kept
            // texture is reattached, so the consumer's surface survives. onSurfaceAvailable fires
            // only the first time. Note that the holder wraps the kept texture.
            if (this.surfaceTexture != null) {
                renderView.setSurfaceTexture(this.surfaceTexture);
            } else {
                this.surfaceTexture = surfaceTexture;
                for (SurfaceCallback callback : callbacks) {
                    callback.onSurfaceAvailable(holder);
                }
            }
            // Runs on every availability, first or repeated, and always reports 0x0 instead of the
            // width and height the system passed in.
            for (SurfaceCallback callback : callbacks) {
                callback.onSurfaceSizeChanged(holder, 0, 0);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Wraps the texture the system passes in, not the retained one.
            SurfaceHolderImpl holder = new SurfaceHolderImpl(renderView, surface);
            for (SurfaceCallback callback : callbacks) {
                callback.onSurfaceDestroyed(holder);
            }
            new StringBuilder().append("onSurfaceTextureDestroyed: destroy: ").append(this.surfaceTexture == null).toString();
            // Returning false while a texture is retained tells TextureView not to release it,
            // which is what makes the reattach in onSurfaceTextureAvailable possible; true is
            // returned only when nothing was ever retained.
            return this.surfaceTexture == null;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture,
                                                int width, int height) {
            // Passes the new width and height with 0 as the second argument; the wrapper carries
            // the texture given to this call.
            SurfaceHolderImpl holder = new SurfaceHolderImpl(renderView, surfaceTexture);
            for (SurfaceCallback callback : callbacks) {
                callback.onSurfaceUpdated(holder, 0, width, height);
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }

        /**
         * No duplicate check; callbacks are notified in the order they were added.
         */
        public void addCallback(@NonNull SurfaceCallback callback) {
            callbacks.add(callback);
        }
    }
}
