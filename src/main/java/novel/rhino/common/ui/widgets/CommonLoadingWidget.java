/*
 * Wraps a data-bound layout whose ivLoading image rotates while the widget is shown, and
 * showLoading and hideLoading tie that rotation to the widget's own visibility. Every constructor
 * inflates the binding, so binding is set before either method can be called.
 */
package novel.rhino.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import rhino.novel.innovel.wattpad.ebooks.fiction.common.R;
import rhino.novel.innovel.wattpad.ebooks.fiction.common.databinding.CommonLoadingLayoutBinding;

public class CommonLoadingWidget extends ConstraintLayout {
    /**
     * DataBinding
     */
    public CommonLoadingLayoutBinding binding;

    public CommonLoadingWidget(@NonNull Context context) {
        super(context);
        initBinding();
    }

    public final void initBinding() {
        // Passing this with attach set to true makes the inflated layout a child of the widget
        // itself.
        binding = CommonLoadingLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);

    }

    /**
     * 显示刷新中
     */
    public void showLoading() {
        // Clearing first drops any rotation left over from an earlier call, so each call restarts
        // the rotation from its beginning.
        binding.ivLoading.clearAnimation();
        setVisibility(VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.common_rotate_loading);
        binding.ivLoading.startAnimation(animation);
    }

    /**
     * 隐藏刷新中
     */
    public void hideLoading() {
        binding.ivLoading.clearAnimation();
        setVisibility(GONE);
    }

    public CommonLoadingWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public CommonLoadingWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    public CommonLoadingWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }
}
