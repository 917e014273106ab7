/*
 * Contract for a view that renders video: it exposes its View, takes the video size and an
 * aspect-ratio setting, and reports its surface lifecycle to the SurfaceCallback it is given,
 * passing a TextureProvider each time.
 */
package app.player.render;

import android.graphics.SurfaceTexture;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 渲染容器接口
 */
public interface RenderView {

    View getView();

    void setVideoSize(int width, int height);

    void setAspectRatio(int aspectRatio);

    void setSurfaceCallback(@NonNull SurfaceCallback callback);

    interface SurfaceCallback {

        void onSurfaceAvailable(@NonNull TextureProvider provider);

        void onSurfaceSizeChanged(@NonNull TextureProvider provider, int width, int height);

        void onSurfaceUpdated(@NonNull TextureProvider provider, int width, int height, int angle);

        void onSurfaceDestroyed(@NonNull TextureProvider provider);
    }

    interface TextureProvider {

        /**
         * May return null, so callbacks must check before using the texture.
         */
        @Nullable
        SurfaceTexture getSurfaceTexture();
    }
}
