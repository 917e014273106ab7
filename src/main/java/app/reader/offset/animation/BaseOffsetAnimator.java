package app.reader.offset.animation;

import android.animation.Animator;

import com.selbevia.refactor.midureader.ui.layer.OffsetLayer;

import app.reader.flip.draw.SlideDrawer;

public abstract class BaseOffsetAnimator<T extends OffsetLayer> extends PageFlipView<OffsetLayer> {
    public SlideDrawer startLoader;
    public SlideDrawer endLoader;

    public BaseOffsetAnimator(SlideDrawer startLoader, SlideDrawer endLoader) {
        this.startLoader = startLoader;
        this.endLoader = endLoader;
    }

    @Override
    public void onAnimationFinished(Animator animation, OffsetLayer layer, boolean isBack) {
        super.onAnimationFinished(animation, layer, isBack);
        // After every animation in either direction, only the start loader's translation is reset;
        // endLoader is left as it is.
        startLoader.resetTranslation();
    }

}
