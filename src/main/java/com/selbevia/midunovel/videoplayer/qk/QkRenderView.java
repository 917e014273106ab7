/*
 * Adapts the library's QkmPlayerView to the RenderView interface so the player can host it like
 * any other renderer. Only the aspect-ratio call has an effect: codes 0, 1 and 2 select the fit,
 * fill and wrap modes. Size, rotation and surface-callback calls are accepted and ignored.
 */
package com.selbevia.midunovel.videoplayer.qk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydarex.media.player.QkmPlayerView;
import com.cydarex.media.player.utils.IQkmPlayer;

import app.player.render.RenderView;

//渲染器
public class QkRenderView extends QkmPlayerView implements RenderView {
    public QkRenderView(Context context) {
        super(context);

    }

    public QkRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        // Each code is checked separately; any value other than 0, 1 or 2 leaves the current mode
        // unchanged.
        if (aspectRatio == 1){
            QkmSetAspectRatio(IQkmPlayer.AspectRatio.AR_ASPECT_FILL_PARENT);
        }
        if (aspectRatio == 0){
            QkmSetAspectRatio(IQkmPlayer.AspectRatio.AR_ASPECT_FIT_PARENT);
        }
        if (aspectRatio == 2){
            QkmSetAspectRatio(IQkmPlayer.AspectRatio.AR_ASPECT_WRAP_CONTENT);
        }



    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {

    }

    public void setVideoRotation(int degree) {

    }

    @Override
    public void setSurfaceCallback(@NonNull SurfaceCallback callback) {

    }

}
