package com.selbevia.midunovel.framework.ui.material.animator;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import java.util.Arrays;

/**
 * A ColorStateList that fades between the colors of the list it wraps. Once {@link #setState}
 * moves it to a state with another color, {@link #getColorForState} reports the color in between
 * until the fade ends, and the listener hears every frame (typically to invalidate the view).
 */
public class AnimatedColorStateList extends ColorStateList {

    /**
     * Length of a fade, in milliseconds.
     */
    public static final long DURATION = 200;

    public final ColorStateList colors;
    public final ValueAnimator animator;
    public int[] currentState;
    public int animatedColor;

    public static AnimatedColorStateList fromList(ColorStateList list, ValueAnimator.AnimatorUpdateListener listener) {
        return new AnimatedColorStateList(list, listener);
    }

    public AnimatedColorStateList(ColorStateList colors, final ValueAnimator.AnimatorUpdateListener listener) {
        // The base list only holds the default color; lookups go to the wrapped list.
        super(new int[][]{new int[0]}, new int[]{colors.getDefaultColor()});
        this.colors = colors;
        animator = ValueAnimator.ofObject(new ArgbEvaluator(), 0, 0);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            animatedColor = (int) animation.getAnimatedValue();
            listener.onAnimationUpdate(animation);
        });
    }

    /**
     * The first state is taken as is. After that, a state with another color starts a fade from
     * the color shown now, which is the in-between color if a fade is running.
     */
    public void setState(int[] state) {
        if (Arrays.equals(state, currentState)) {
            return;
        }
        if (currentState != null) {
            int from = animator.isRunning() ? animatedColor
                    : colors.getColorForState(currentState, colors.getDefaultColor());
            int to = colors.getColorForState(state, colors.getDefaultColor());
            animator.cancel();
            if (from != to) {
                animatedColor = from;
                animator.setObjectValues(from, to);
                animator.start();
            }
        }
        currentState = state.clone();
    }

    @Override
    public int getColorForState(int[] stateSet, int defaultColor) {
        if (animator.isRunning()) {
            return animatedColor;
        }
        return colors.getColorForState(stateSet, defaultColor);
    }

    @Override
    public boolean isStateful() {
        return colors.isStateful();
    }
}
