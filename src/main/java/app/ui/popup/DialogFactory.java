/*
 * Static helpers that build dialogs through LoadingDialogBuilder: an animated loading dialog, and
 * message dialogs with or without an alpha value. Each method configures a fresh builder and
 * returns the result of its show call.
 */
package app.ui.popup;

import android.app.Dialog;
import android.content.Context;

import com.selbevia.midunovel.ui.R;

import app.io.zip.ScreenUtils2;
import app.loading.LoadingDialogBuilder;

/**
 * 加载弹窗工厂
 */
public class DialogFactory {

    /**
     * The size is 64 by 100 passed through ScreenUtils2.dpToPx with this context; the background
     * is the platform transparent colour, and the animation comes from a raw resource plus the
     * loading/ image folder.
     */
    public static Dialog createLoadingDialog(Context context,
                                             boolean cancelAble,
                                             float alpha) {
        LoadingDialogBuilder loadingDialogBuilder = new LoadingDialogBuilder(context);
        loadingDialogBuilder.setAnimationRes(R.raw.loading_xiong);
        loadingDialogBuilder.setImageFolder("loading/");
        loadingDialogBuilder.setAlpha(alpha);
        loadingDialogBuilder.setSize(
                ScreenUtils2.dpToPx(context, 64.0F), ScreenUtils2.dpToPx(context, 100.0F));
        loadingDialogBuilder.setBackgroundRes(android.R.color.transparent);
        loadingDialogBuilder.setCancelable(cancelAble);
        Dialog dialog = loadingDialogBuilder.show();
        return dialog;
    }

    public static Dialog createMessageDialog(Context context, String text, boolean cancelable) {
        LoadingDialogBuilder loadingDialogBuilder = new LoadingDialogBuilder(context);
        loadingDialogBuilder.setMessage(text);
        loadingDialogBuilder.setCancelable(cancelable);
        return loadingDialogBuilder.show();
    }

    /**
     * Same as createMessageDialog plus the alpha value; no size is set.
     */
    public static Dialog createSizedMessageDialog(Context context, String text, boolean cancelable, float alpha) {
        LoadingDialogBuilder loadingDialogBuilder = new LoadingDialogBuilder(context);
        loadingDialogBuilder.setMessage(text);
        loadingDialogBuilder.setCancelable(cancelable);
        loadingDialogBuilder.setAlpha(alpha);
        return loadingDialogBuilder.show();
    }
}
