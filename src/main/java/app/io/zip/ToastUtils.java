/*
 * Shows toasts with a custom view: white multi-line text centered in a frame whose background is
 * the toast_bg drawable. The shorter overloads fill in the application context, a long duration
 * and aboveControl false.
 */
package app.io.zip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.norvarel.framework.core.R;
import com.norvarel.framework.core.common.App;

public class ToastUtils {
    public static Context getAppContext() {
        return App.getApplication();
    }

    public static void showToast(CharSequence text) {
        // Uses the application context and the long toast duration.
        showToast(getAppContext(), text, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        showToast(context, text, duration, false);
    }

    /**
     * Null or empty text shows nothing. When aboveControl is false the toast is centered; when
     * true, the platform's default position is kept. Constructing a Toast needs a thread with a
     * Looper, usually the main thread.
     */
    public static void showToast(Context context, CharSequence text, int duration, boolean aboveControl) {

        if (TextUtils.isEmpty(text)) {
            return;
        }

        Toast toast = new Toast(context);
        toast.setDuration(duration);

        TextView textView;
        float padding = 4.0F;
        int color = Color.WHITE;
        // 4 dp converted to pixels and used as the text's margins inside the frame; the TextView
        // padding below is 20 raw pixels, not dp.
        int px = ScreenUtils2.dpToPxApp(padding);

        Drawable drawable;

        drawable = ContextCompat.getDrawable(context, R.drawable.toast_bg);
        if (!aboveControl) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }

        textView = new TextView(context);
        textView.setTextColor(color);
        textView.setText(text);
        textView.setSingleLine(false);
        textView.setPadding(20, 20, 20, 20);
        textView.setGravity(Gravity.CENTER);

        FrameLayout layout = new FrameLayout(context);
        final FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textParams.gravity = Gravity.CENTER;
        textParams.setMargins(px, px, px, px);
        layout.setBackgroundDrawable(drawable);
        layout.addView(textView, textParams);
        toast.setView(layout);


        toast.show();
    }
}
