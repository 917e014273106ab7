package app.loading;

import android.content.Context;

import com.selbevia.midunovel.framework.ui.R;

/**
 * Fills a LoadingDialogConfig. show() creates, binds and shows the dialog in one step.
 */
public class LoadingDialogBuilder {

    public LoadingDialogConfig config;

    public LoadingDialogBuilder(Context context) {
        this.config = new LoadingDialogConfig(context);
    }

    /**
     * 设置透明度，0~1之间
     *
     * @param alpha 透明度大小
     * @return LoadingDialogBuilder
     */
    public LoadingDialogBuilder setAlpha(float alpha) {
        // Values outside 0..1 are ignored when the config is bound.
        this.config.alpha = alpha;
        return this;
    }


    /**
     * 显示消息文字
     *
     * @param message 文字内容
     * @return LoadingDialogBuilder
     */
    public LoadingDialogBuilder setMessage(String message) {
        this.config.message = message;
        return this;
    }


    /**
     * 显示Lottie图像的目录
     *
     * @param assetsFolder Lottie图像的目录
     * @return LoadingDialogBuilder
     */
    public LoadingDialogBuilder setImageFolder(String assetsFolder) {
        this.config.imageAssetsFolder = assetsFolder;
        return this;
    }

    /**
     * 设置资源动画/json数据
     *
     * @param animationRes 资源id json
     * @return LoadingDialogBuilder
     */
    public LoadingDialogBuilder setAnimationRes(int animationRes) {
        this.config.animationRes = animationRes;
        return this;
    }


    /**
     * 设置宽高
     *
     * @param width  px
     * @param height px
     * @return LoadingDialogBuilder
     */
    public LoadingDialogBuilder setSize(int width, int height) {
        // Both values must be positive, in px, to take effect.
        this.config.width = width;
        this.config.height = height;
        return this;
    }

    /**
     * 创建
     *
     * @return LoadingDialog
     */
    public LoadingDialog create() {
        // create() only inflates the views; the config is applied by bind, which show() calls.
        LoadingDialog dialog = new LoadingDialog(this.config.context, R.style.LoadingDialogStyle);
        dialog.initViews();
        return dialog;
    }

    public LoadingDialog show() {
        LoadingDialog dialog = null;
        // Any exception is printed and swallowed. The result is null if creation failed, otherwise
        // the dialog as far as setup got.
        try {
            dialog = create();
            dialog.bind(config);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 是否可以取消
     *
     * @param cancelable 是否可取消
     * @return LoadingDialogBuilder
     */
    public LoadingDialogBuilder setCancelable(boolean cancelable) {
        this.config.cancelable = cancelable;
        return this;
    }

    /**
     * 背景资源
     *
     * @param backgroundRes 背景资源
     * @return LoadingDialogBuilder
     */
    public LoadingDialogBuilder setBackgroundRes(int backgroundRes) {
        // The value is used as a drawable resource id; 0 keeps the default background.
        this.config.backgroundRes = backgroundRes;
        return this;
    }
}
