/*
 * Shows a short toast built from a custom layout, centred and raised on screen. The constructor
 * inflates the layout and creates the Toast from the application context. setText fills or hides
 * the message line, and show displays the toast. On API level 25, show first replaces the handler
 * inside the Toast's internal TN object with SafeHandler, which forwards each message but catches
 * anything thrown while it is handled. The reflected fields are looked up once in a static block
 * and shared by all instances.
 */
package app.ui.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selbevia.midunovel.framework.ui.R;
import com.selbevia.midunovel.framework.ui.widget.toast.IToast;

import app.io.zip.ScreenUtils2;

import java.lang.reflect.Field;

/**
 * 自定义Toast,只显示短时间，显示在屏幕中央
 */
public class CustomToast implements IToast {


    public Toast toast;

    public TextView messageView;
    public TextView titleView;
    public ImageView iconView;
    public View view;

    /**
     * Both stay null if the static lookup fails; hookHandler then throws internally, catches it,
     * and the toast is shown with its original handler.
     */
    public static Field tnField;
    public static Field handlerField;

    public CustomToast(Context context) {
        view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast_layout, null);
        messageView = view.findViewById(R.id.tv_message);
        titleView = view.findViewById(R.id.tv_title);
        iconView = view.findViewById(R.id.iv_icon);
        toast = new Toast(context.getApplicationContext());
        setDuration(Toast.LENGTH_SHORT);
        // A negative offset moves a centred toast up. A 1920 px
        // screen with a 72 px status bar gives -106 + 72 = -34.
        setGravityAndOffset(Gravity.CENTER, 0, -ScreenUtils2.getLongSide(context.getApplicationContext()) / 18 + ScreenUtils2.getStatusBarHeight(context));
        toast.setView(view);
    }

    @Override
    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void hookHandler(Toast toast) {
        try {
            // android 25 需要单独对Toast处理崩溃的问题
            Object tempTN = tnField.get(toast);
            Handler tempHandler = (Handler) handlerField.get(tempTN);
            // Handler's no-argument constructor binds SafeHandler to the calling thread's Looper;
            // on a thread without one it throws, the catch prints it, and the original handler
            // stays.
            SafeHandler safeHandler = new SafeHandler(tempHandler);
            // 将 hook 后的 handler 对象设置给 toast
            handlerField.set(tempTN, safeHandler);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void show() {
        if (toast != null) {
            if (Build.VERSION.SDK_INT == 25) {
                hookHandler(toast);
            }
            toast.show();
        }
    }

    @Override
    public void setText(CharSequence text) {
        if (messageView != null) {
            // A null or empty text hides the message line rather than showing a blank one.
            if (TextUtils.isEmpty(text)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(text);
            }
        }
    }

    @Override
    public void setDuration(int duration) {
        if (toast != null) {
            toast.setDuration(duration);
        }
    }

    public void setGravityAndOffset(int gravity, int xOffset, int yOffset) {
        if (toast != null) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
    }

    public static class SafeHandler extends Handler {
        public Handler target;

        public SafeHandler(Handler handler) {
            this.target = handler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // super.dispatchMessage runs a posted Runnable or calls handleMessage below;
                // anything thrown is printed and swallowed instead of ending the thread.
                super.dispatchMessage(msg);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Passes each message to the original TN handler, so the toast keeps its own show and
            // hide handling.
            target.handleMessage(msg);
        }
    }

    static {
        try {
            // The private field names are resolved at runtime; if either is absent, the catch
            // leaves both static fields unusable for hookHandler.
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);

            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
