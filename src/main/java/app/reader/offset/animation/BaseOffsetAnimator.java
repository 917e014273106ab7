package app.reader.offset.animation;

import android.animation.Animator;

import com.selbevia.refactor.midureader.ui.layer.OffsetLayer;

import app.reader.flip.draw.SlideDrawer;

public abstract class BaseOffsetAnimator<T extends OffsetLayer> extends PageFlipView<OffsetLayer> {
    public SlideDrawer startDrawer;
    public SlideDrawer endDrawer;

    public BaseOffsetAnimator(SlideDrawer startDrawer, SlideDrawer endDrawer) {
        this.startDrawer = startDrawer;
        this.endDrawer = endDrawer;
    }

    @Override
    public void onAnimationFinished(Animator animation, OffsetLayer layer, boolean isBack) {
        super.onAnimationFinished(animation, layer, isBack);
        // After every animation in either direction, only the start drawer's translation is reset;
        // endDrawer is left as it is.
        startDrawer.resetTranslation();
    }

}
