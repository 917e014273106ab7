/*
 * Shows a loading dialog whose indicator is either a looping Lottie animation or a static icon
 * spun by an Animator. initViews must run first: it inflates the layout, positions the window and
 * looks up the three views that bind and its helpers fill from a LoadingDialogConfig. Those
 * helpers return early when a view or the config is null. The animator field set in bindImage
 * decides what onWindowFocusChanged pauses and resumes: that Animator when one is set, otherwise
 * the Lottie view's own playback.
 */
package app.loading;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.selbevia.midunovel.framework.ui.R;

import app.io.zip.ScreenUtils2;

public class LoadingDialog extends Dialog {
    public Context context;

    // 弹窗
    public LoadingDialog dialog;
    // 背景
    public View rootView;
    // 图像
    public LottieAnimationView animationView;
    // 提示语
    public TextView messageView;
    // 图标动画
    public Animator animator;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.dialog = this;
    }

    /**
     * Must run before bind; it returns this dialog so the call can be chained.
     */
    public LoadingDialog initViews() {
        dialog.setContentView(R.layout.loading_dialog);
        setWindowPosition();
        rootView = dialog.findViewById(R.id.root_view);
        animationView = dialog.findViewById(R.id.iv_loading);
        messageView = dialog.findViewById(R.id.tv_message);
        // Touches outside never dismiss the dialog; back-key cancelling is decided later in bind
        // through config.cancelable.
        setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 设置窗口位置，居中并略微上移
     */
    public final void setWindowPosition() {
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) return;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (lp == null) return;
        lp.gravity = Gravity.CENTER;
        int screenHeight = ScreenUtils2.getLongSide(context);
        // The long screen side divided by 18 and negated lifts the centred window upward; for
        // example, a 1920 px long side gives y = -106, because integer division truncates.
        lp.y = -screenHeight / 18; //设置Y轴偏移量
    }

    /**
     * 根据config绑定UI
     */
    public LoadingDialog bind(LoadingDialogConfig config) {
        // If initViews has not run, every helper below returns early and only cancelable takes
        // effect.
        setCancelable(config.cancelable);
        bindMessage(config);
        bindImage(config);
        applyBackground(config);
        return dialog;
    }

    public final void bindMessage(LoadingDialogConfig config) {
        if (messageView == null || config == null) {
            return;
        }
        // A null or empty message hides the text view entirely.
        if (TextUtils.isEmpty(config.message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(config.message);
            // A size of zero or less and a color of 0 both mean the layout's values are kept, so
            // fully transparent black cannot be chosen here.
            if (config.messageTextSize > 0) {
                messageView.setTextSize(config.messageTextSize);
            }
            if (config.messageColor != 0) {
                messageView.setTextColor(config.messageColor);
            }
        }
    }

    public final void bindImage(LoadingDialogConfig config) {
        if (animationView == null || config == null) {
            return;
        }
        // The size is applied only when both sides are positive; setting only one side has no
        // effect.
        if (config.width > 0 && config.height > 0) {
            ViewGroup.LayoutParams layoutParams = animationView.getLayoutParams();
            layoutParams.width = config.width;
            layoutParams.height = config.height;
        }
        // The config's default alpha of -1 lies outside 0..1, so the view keeps its own alpha
        // unless a value was set.
        if (config.alpha >= 0 && config.alpha <= 1) {
            animationView.setAlpha(config.alpha);
        }
        // 设置动画
        if (config.animationRes > 0
                || !TextUtils.isEmpty(config.animationAsset)) {

            // A Lottie source takes priority over iconRes. animator is not assigned in this
            // branch, so once the window gains focus, onWindowFocusChanged drives playback through
            // the Lottie view itself.
            if (!TextUtils.isEmpty(config.imageAssetsFolder)) {
                animationView.setImageAssetsFolder(config.imageAssetsFolder);
            }
            setAnimationSource(config);
            animationView.setRepeatCount(ValueAnimator.INFINITE);

        } else if (config.iconRes > 0) {
            // 使用动画
            if (config.animator != null) {
                animator = config.animator;
                // A caller-supplied Animator is retargeted onto animationView before it starts.
                animator.setTarget(animationView);
            } else {
                animator = createRotateAnimator();
            }
            startIcon(config.iconRes, animator);

        } else {
            // 默认
            animator = createRotateAnimator();
            startIcon(R.drawable.ic_loading, animator);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (dialog == null) {
            return;
        }
        if (hasFocus) {
            if (animator != null) {
                // On focus gain the animation resumes only if it is not already running, so the
                // start made in startIcon is not repeated.
                if (!animator.isStarted()) {
                    animator.start();
                }
            } else if (!animationView.isAnimating()) {
                animationView.playAnimation();
            }
        } else {
            if (animator != null) {
                if (animator.isStarted()) {
                    // On focus loss the animation stops; after cancel, the next start of an
                    // ObjectAnimator begins again from its first value.
                    animator.cancel();
                }
            } else if (animationView.isAnimating()) {
                animationView.cancelAnimation();
            }
        }
    }


    public void setAnimationSource(LoadingDialogConfig config) {
        // animationRes takes priority; animationAsset is used only when no positive resource id is
        // set.
        if (config.animationRes > 0) {
            animationView.setAnimation(config.animationRes);
        } else {
            animationView.setAnimation(config.animationAsset);
        }
    }

    public final void startIcon(int iconResId, Animator animator) {
        animationView.setImageResource(iconResId);
        // Starts the Animator at once, before the dialog is visible; later focus changes cancel it
        // and start it again.
        animator.start();
    }

    /**
     * 应用设置背景
     */
    public final void applyBackground(LoadingDialogConfig config) {
        if (rootView != null && config != null) {
            // A backgroundRes of zero or less falls back to bg_loading, so the root view always
            // gets one of the two backgrounds.
            if (config.backgroundRes > 0) {
                rootView.setBackgroundResource(config.backgroundRes);
            } else {
                rootView.setBackgroundResource(R.drawable.bg_loading);
            }
        }
    }

    /**
     * 创建旋转动画
     */
    public final ObjectAnimator createRotateAnimator() {
        // One full turn per second at a linear rate, repeating until it is cancelled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(animationView, "rotation", 0, 360f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

}
