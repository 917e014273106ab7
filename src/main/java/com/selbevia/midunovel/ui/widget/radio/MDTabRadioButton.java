/*
 * Builds a checkable tab from an inflated layout holding an animated icon, a title, a dot and a
 * text badge. A click can only check the tab, never uncheck it. setChecked acts only on a real
 * change and hands off to setCheckedInternal, which refreshes the icon and title. It then calls
 * the public listener and the widget listener that MDTabRadioGroup installs. setId also renames
 * the icon and title views using ids looked up in TabRadioIds.
 */
package com.selbevia.midunovel.ui.widget.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selbevia.midunovel.ui.R;
import com.selbevia.midunovel.ui.widget.point.CountCornerPointView;

import app.ui.popup.tab.TabRadioIds;

import java.io.InputStream;

public class MDTabRadioButton extends ConstraintLayout implements Checkable {

    /**
     * Set by the owning group through setOnCheckedChangeWidgetListener and called after
     * checkedChangeListener.
     */
    public OnButtonCheckedChangeListener buttonCheckedListener;
    public OnButtonCheckedChangeListener checkedChangeListener;
    public LottieAnimationView lottieView;
    public View tipView;
    public TextView titleView;
    public CountCornerPointView tabTextPointView;
    public boolean checked;
    /**
     * Starts true, so a checked tab jumps straight to progress 1 until setForbidAnimation(false)
     * is called.
     */
    public boolean forbidAnimation = true;
    /**
     * True only while the two listeners are being called.
     */
    public boolean notifying;

    public MDTabRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MDTabRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // lookups below search its own subtree.
        View mContentView = LayoutInflater.from(context).inflate(R.layout.md_radio_button, this);
        lottieView = mContentView.findViewById(R.id.tab_drawable);
        titleView = mContentView.findViewById(R.id.tab_text);
        tipView = mContentView.findViewById(R.id.tab_red_point);
        tabTextPointView = mContentView.findViewById(R.id.tab_red_text_point);

        setTipOn(false);
        setTabTextPoint("");

        // Only an unchecked tab reacts, so tapping the checked tab does nothing.
        setOnClickListener(view -> {
            if (!checked) {
                toggle();
            }
        });
    }


    public final void updateView() {
        titleView.setSelected(checked);

        // Unchecked tabs stay at progress 0. A checked tab plays the animation only on API 23+ with
        // forbidAnimation false; otherwise it is set straight to progress 1.
        lottieView.cancelAnimation();
        // Cancelling first stops an animation still running from an earlier check before the
        // progress is reset.
        lottieView.setProgress(0.f);
        if (checked) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !forbidAnimation) {
                lottieView.playAnimation();
            } else {
                lottieView.setProgress(1.f);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean performClick() {
        // Toggles first, then super calls the click listener. That listener now sees checked as
        // true and skips a second toggle.
        if (!checked) {
            toggle();
        }

        return super.performClick();
    }

    public void setAnimation(InputStream stream) {
        lottieView.setAnimation(stream, null);
    }

    @Override
    public void setChecked(boolean checked) {
        // A call with the current value returns here, so repeating the same state fires no
        // listener.
        if (this.checked != checked) {
            setCheckedInternal(checked);
        }
    }

    public void setForbidAnimation(boolean forbidAnimation) {
        this.forbidAnimation = forbidAnimation;
    }

    @Override
    public void setId(int id) {
        super.setId(id);
        refreshIds();
    }

    /**
     * Register a callback to be invoked when the checked state of this button changed.
     */
    public void setOnCheckedChangeListener(@Nullable OnButtonCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    /**
     * Register a callback to be invoked when the checked state of this button changed. This
     * callback is set by {@link MDTabRadioGroup}.
     *
     * @param listener Called when the checked state of this button has changed.
     */
    public void setOnCheckedChangeWidgetListener(OnButtonCheckedChangeListener listener) {
        buttonCheckedListener = listener;
    }

    public void setRawAnimation(int resId) {
        lottieView.setAnimation(resId);
    }

    public void setTabTextPoint(String pointContent) {
        // Null or empty hides the badge; init passes an empty string so the badge starts hidden.
        if (TextUtils.isEmpty(pointContent)) {
            tabTextPointView.setVisibility(View.GONE);
        } else {
            tabTextPointView.setVisibility(View.VISIBLE);
            tabTextPointView.setText(pointContent);
        }
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTextColor(ColorStateList color) {
        titleView.setTextColor(color);
    }

    public void setTextSize(float size) {
        titleView.setTextSize(size);
    }

    public void setTipOn(boolean enable) {
        tipView.setVisibility(enable ? VISIBLE : GONE);
    }


    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public final void refreshIds() {
        int animId = TabRadioIds.getAltId(getId());
        int textId = TabRadioIds.getTextId(getId());

        // -1 means TabRadioIds has no mapping, so the child keeps its layout id.
        if (animId != -1) {
            lottieView.setId(animId);
        }

        if (textId != -1) {
            titleView.setId(textId);
        }
    }

    public final void setCheckedInternal(boolean checked) {
        this.checked = checked;
        refreshDrawableState();

        // A setChecked made from inside a listener stops here. The flag and drawable state still
        // change, but updateView and the listeners are skipped, so listeners are never nested.
        if (notifying) {
            return;
        }

        updateView();

        notifying = true;
        if (null != checkedChangeListener) {
            checkedChangeListener.onCheckedChanged(this, this.checked);
        }

        if (null != buttonCheckedListener) {
            buttonCheckedListener.onCheckedChanged(this, this.checked);
        }

        notifying = false;
    }

    public interface OnButtonCheckedChangeListener {
        void onCheckedChanged(MDTabRadioButton tab, boolean isChecked);
    }

}
