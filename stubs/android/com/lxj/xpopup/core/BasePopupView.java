// Stand-in for XPopup (com.github.li-xiaojun:XPopup), which no registry here serves: the popup
// base class. A popup is a full-screen FrameLayout that show() adds on top of the activity's
// content (android.R.id.content); its one child is the container holding the popup's own layout.
// Showing and dismissing happen at once, without animation.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = Color.argb(0x7f, 0, 0, 0);

    /** Set by XPopup.Builder.asCustom; a popup shown without a builder uses the defaults. */
    public PopupInfo popupInfo;

    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout inflated into the popup's container, or 0 when the subclass fills it itself. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Fills the container; runs once, on the first show(), right before onCreate(). */
    protected void initPopupContent() {
    }

    /** Called once, on the first show(), after the content is inflated. */
    protected void onCreate() {
    }

    /** Called each time the popup has been shown. */
    protected void onShow() {
    }

    /** Called each time the popup has been removed. */
    protected void onDismiss() {
    }

    /** Whether the dimmed background is drawn when the builder does not say. */
    boolean hasShadowBg() {
        return true;
    }

    /** Checks done before the popup is added; subclasses throw when they cannot be shown. */
    void checkBeforeShow() {
    }

    public boolean isDismiss() {
        return !showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("A popup needs an Activity context to be shown");
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            throw new IllegalStateException("The activity has no content view to show the popup on");
        }
        checkBeforeShow();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        setBackgroundColor(hasShadowBg() ? SHADOW_COLOR : Color.TRANSPARENT);
        content.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        // Focus lets the popup receive the back key.
        setFocusableInTouchMode(true);
        requestFocus();
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this);
            // The top-most popup still showing gets focus back, so it keeps the back key.
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                if (parent.getChildAt(i) instanceof BasePopupView) {
                    parent.getChildAt(i).requestFocus();
                    break;
                }
            }
        }
        onDismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()
                    && !Boolean.FALSE.equals(popupInfo.isDismissOnBackPressed)) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Touches the content does not take land here. The popup keeps them from the views below it,
     * and a tap outside the content dismisses it unless the builder said otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && showing
                && !Boolean.FALSE.equals(popupInfo.isDismissOnTouchOutside)
                && !isInsideContent(event.getX(), event.getY())) {
            dismiss();
        }
        return true;
    }

    private boolean isInsideContent(float x, float y) {
        if (getChildCount() == 0) {
            return false;
        }
        Rect rect = new Rect();
        getChildAt(0).getHitRect(rect);
        return rect.contains((int) x, (int) y);
    }

    /** Inflates getImplLayoutId() into the container unless it already holds content. */
    void inflateImplInto(ViewGroup container) {
        if (container.getChildCount() == 0 && getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
        }
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
