package app.loading;

import android.animation.Animator;
import android.content.Context;

/**
 * Values read by LoadingDialog.bind. Zero or null fields mean defaults; alpha -1 means unset.
 */
public class LoadingDialogConfig {

    public Context context;
    // 背景
    public int backgroundRes;
    // 消息文字内容
    public String message;
    // 消息文字大小
    public int messageTextSize;
    // 消息文字颜色
    public int messageColor;
    // Lottie assets
    public String imageAssetsFolder;
    // 图像资源
    public int iconRes;
    // 图像动画
    public Animator animator;
    // Lottie资源id
    public int animationRes;
    // Lottie json fileName
    public String animationAsset;
    // 宽度（设置图像的宽度）
    public int width;
    // 高度（设置图像的高度）
    public int height;
    // 图像透明度
    public float alpha = -1;
    // 是否可取消
    public boolean cancelable;

    public LoadingDialogConfig(Context context) {
        this.context = context;
    }


}
