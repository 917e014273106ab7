/*
 * Wraps one ObjectAnimator so the page flip view can build, time, listen to and cancel flip
 * animations, with each call doing nothing when the wrapped animator is null. Callers create it
 * through ofFloat, give it a duration, add end and frame listeners, then start it.
 */
package app.reader.offset.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;

public class FlipAnimator {

    public final ObjectAnimator animator;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            animator.cancel();
        }
    };

    public FlipAnimator(ObjectAnimator animator) {
        this.animator = animator;
    }

    public long getDuration() {
        if (animator != null) {
            return animator.getDuration();
        }
        // -1 marks a missing animator; ensureDuration in the flip view treats any value of 0 or
        // less as unset and replaces it with 3000 ms.
        return -1;
    }

    public void start() {
        if (animator != null) {
            getDuration();
            animator.start();
        }
    }

    public void cancel() {
        if (animator != null) {
            // The framework's cancel also fires onAnimationEnd, so listeners added through
            // addEndListener run here before the callback removal.
            animator.cancel();
            handler.removeCallbacks(cancelRunnable);
        }
    }

    public static FlipAnimator ofFloat(Object o, String propertyName, float... values) {
        // The framework resolves the property name to a setter on o, so "alpha" would call
        // setAlpha with each frame's value.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(o, propertyName, values);
        return new FlipAnimator(objectAnimator);
    }

    public ValueAnimator setDuration(long duration) {
        if (animator != null) {
            animator.setDuration(duration);
        }
        // Returns the wrapped animator itself, which is null when none was given.
        return animator;
    }

    public void addEndListener(Animator.AnimatorListener listener) {
        if (animator != null) {
            animator.addListener(listener);
        }
    }

    public void addUpdateListener(ValueAnimator.AnimatorUpdateListener updateListener) {
        if (animator != null) {
            animator.addUpdateListener(updateListener);
        }
    }

}
