// Stand-in for XPopup (com.github.li-xiaojun:XPopup), which no registry here serves: a popup whose
// layout (getImplLayoutId()) is placed next to the builder's atView: below it when it fits, above
// it otherwise, its left edge on the anchor's left edge but kept on screen. No dimmed background.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
        attachPopupContainer = new FrameLayout(context);
        addView(attachPopupContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    boolean hasShadowBg() {
        return false;
    }

    @Override
    void checkBeforeShow() {
        if (popupInfo.atView == null) {
            throw new IllegalArgumentException("AttachPopupView needs XPopup.Builder.atView(view) before show()");
        }
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        inflateImplInto(attachPopupContainer);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo == null ? null : popupInfo.atView;
        if (anchor == null) {
            return;
        }
        int[] anchorPos = new int[2];
        int[] selfPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        getLocationInWindow(selfPos);
        int anchorX = anchorPos[0] - selfPos[0];
        int anchorY = anchorPos[1] - selfPos[1];
        int width = attachPopupContainer.getMeasuredWidth();
        int height = attachPopupContainer.getMeasuredHeight();

        int x = Math.max(0, Math.min(anchorX, getWidth() - width));
        int below = anchorY + anchor.getHeight();
        boolean fitsBelow = below + height <= getHeight();
        int y = fitsBelow || anchorY - height < 0 ? below : anchorY - height;
        attachPopupContainer.setTranslationX(x - attachPopupContainer.getLeft());
        attachPopupContainer.setTranslationY(y - attachPopupContainer.getTop());
    }
}
