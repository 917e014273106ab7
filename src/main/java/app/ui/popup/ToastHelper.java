/*
 * Shows toasts so that only the latest one stays tracked. Both makeToast overloads fill a
 * ToastBuilder with context and text and hand it to showToast, which cancels the PendingToast one
 * and the last shown one, shows the new toast and keeps it in the weak lastToast reference for the
 * next cancel.
 */
package app.ui.popup;

import android.content.Context;

import com.selbevia.midunovel.framework.ui.widget.toast.IToast;

import app.ui.toast.ToastBuilder;

import java.lang.ref.WeakReference;

/**
 * 全局 toast 显示入口，不应含有业务层相关的参数
 */
public class ToastHelper {

    public static WeakReference<IToast> lastToast;

    public static IToast makeToast(Context context, String msg) {
        ToastBuilder builder = new ToastBuilder();
        builder.withContext(context);
        builder.withMessage(msg);
        return showToast(builder);
    }

    public static IToast makeToast(Context context, int msgId) {
        ToastBuilder builder = new ToastBuilder();
        builder.withContext(context);
        // The string is resolved before showToast's try block, so an unknown resource id throws to
        // the caller instead of returning null.
        builder.withMessage(context.getResources().getString(msgId));
        return showToast(builder);
    }

    /**
     * Any failure from cancelling or showing is printed and turns into a null return, so callers
     * must allow null.
     */
    public static IToast showToast(ToastBuilder builder) {
        try {
            //优先取消上次toast
            PendingToast.cancelPending();
            cancelLastToast();
            IToast toast = builder.show();
            saveLastToast(toast);
            return toast;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 存储上一次 toast
     */
    public static void saveLastToast(IToast toast) {
        // Stores only when no live toast is held; showToast clears lastToast first, so on that
        // path the new toast is always kept.
        try {
            if (lastToast == null || lastToast.get() == null) {
                synchronized (ToastHelper.class) {
                    lastToast = new WeakReference<>(toast);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消上次 toast
     */
    public static void cancelLastToast() {
        if (lastToast != null) {
            IToast toast = lastToast.get();
            if (toast != null) {
                toast.cancel();
            }
            lastToast = null;
        }
    }
}
