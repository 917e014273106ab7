/*
 * Confirmation dialog with a title, content text and cancel and confirm buttons, set up through
 * chained setters and then shown. The constructor sizes the window to R.dimen.dialog_width by
 * wrap-content and makes it non-cancelable; if that fails it shows an alert with the exception
 * message. onCreate builds the view from the fields as they are at that moment, so the setters
 * must run before the first show. Every dismiss, from either button or elsewhere, first posts
 * cancelLabel to eventListener through a new EventPool event.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selbevia.midunovel.common.R;
import com.selbevia.midunovel.common.ui.dialog.EventPool;

public class ConfirmDialog extends Dialog {

    /**
     * Fallback size: kept only if the constructor fails before replacing them, in which case
     * onCreate adds content 0 pixels wide and 300 high.
     */
    public int width = 0;
    public int height = 300;

    public Context context;

    public EventPool.Listener eventListener;


    public CharSequence tips = null;
    public String content = null;
    public CharSequence confirmText = null;
    public CharSequence cancelText = null;
    public DialogInterface.OnClickListener confirmListener = null;
    public DialogInterface.OnClickListener cancelListener = null;

    /**
     * Key posted on every dismiss, including after the confirm button, so listeners cannot tell
     * from this key alone which button closed the dialog.
     */
    public String cancelLabel = "Cancel";

    public ConfirmDialog(Context context) {
        super(context, R.style.CommonDialog);
        try {
            this.context = context;

            context.getResources();
            Window window = getWindow();
            width = context.getResources().getDimensionPixelSize(R.dimen.dialog_width);
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);

            setCanceledOnTouchOutside(false);
            setCancelable(false);
        } catch (Exception ex) {
            showMessage(context, ex.getLocalizedMessage());
        }
    }

    @Override
    public void dismiss() {
        // Posted before super.dismiss, so the event is sent even when the dismiss itself fails and
        // its exception is swallowed.
        postEvent(cancelLabel);
        try {
            super.dismiss();
        } catch (Exception ex) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View v = createView(context);
        // The content view is built once here from tips, content and the button fields, and sized
        // by width and height.
        addContentView(v, new ViewGroup.LayoutParams(width, height));
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Throwable e) {
        }
    }

    public void postEvent(String key) {
        EventPool pool = new EventPool();
        // Event is an inner class, so it needs the pool instance to be created; a fresh pool is
        // made for each post.
        EventPool.Event event = pool.new Event();
        event.setListener(eventListener);
        event.post(key);
    }

    /**
     * 设置dialog标题
     */
    public ConfirmDialog setTips(CharSequence tips) {
        // Setters only store values; createView reads them when onCreate runs, so changes after
        // the first show do not update the view.
        this.tips = tips;
        return this;
    }

    /**
     * 设置dialog内容
     */
    public ConfirmDialog setContent(String confirmContent) {
        this.content = confirmContent;
        return this;
    }

    /**
     * 设置确认按钮及按钮监听事件
     */
    public ConfirmDialog setConfirm(String text, DialogInterface.OnClickListener listener) {
        confirmText = text;
        confirmListener = listener;
        return this;
    }

    /**
     * 设置取消按钮及按钮监听事件
     */
    public ConfirmDialog setCancel(String text, DialogInterface.OnClickListener listener) {
        cancelText = text;
        cancelListener = listener;
        return this;
    }

    /**
     * 显示通用消息提示
     */
    public static void showMessage(Context context, String info) {
        // Without a context nothing is shown; any failure while building or showing the alert is
        // swallowed.
        if (context == null) {
            return;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(context.getResources().getString(R.string.common_alarm))
                    .setMessage(info)
                    .setIcon(context.getApplicationInfo().icon)
                    .setPositiveButton(context.getResources().getString(R.string.common_confirm), new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });
            AlertDialog ad = builder.create();
            // An overlay window type needs the overlay permission, so it is only set when that is
            // granted; otherwise the dialog keeps its default window type.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
                ad.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            ad.setCanceledOnTouchOutside(true);
            ad.show();
        } catch (Throwable ignored) {
        }
    }

    /**
     * 创建对话框显示内容控件
     */
    public final View createView(Context context) {
        // The layout must hold cancel, tv_tips, sure and content_text views, since each is used
        // without a null check.
        View view = View.inflate(context, R.layout.common_dialog_delete_history_item_layout2, null);

        TextView cancel = view.findViewById(R.id.cancel);
        TextView tips_header = view.findViewById(R.id.tv_tips);
        TextView sure = view.findViewById(R.id.sure);
        TextView tvContent = view.findViewById(R.id.content_text);

        tvContent.setText(content);
        tips_header.setText(tips);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The listener gets this dialog and 0 as the button index, then the dialog is
                    // dismissed; if the listener throws, the exception is swallowed and the dialog
                    // stays open.
                    if (cancelListener != null)
                        cancelListener.onClick(ConfirmDialog.this, 0);
                    ConfirmDialog.this.dismiss();
                } catch (Exception ex) {
                }
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (confirmListener != null)
                        confirmListener.onClick(ConfirmDialog.this, 0);
                    ConfirmDialog.this.dismiss();
                } catch (Exception ex) {
                }
            }
        });


        // Labels come from setCancel and setConfirm; a button whose setter was never called shows
        // no text.
        cancel.setText(cancelText);
        sure.setText(confirmText);

        return view;
    }


}
