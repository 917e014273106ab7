/*
 * Builds and shows a toast whose view is assembled in code and centred on screen. The view is a
 * rounded box holding either the text alone or an icon above the text, and the box is wrapped in
 * an outer vertical layout. showText is the shortcut for plain text on the application context
 * with a long duration. showToast does all the building and returns silently for empty text.
 */
package app.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.ui.R;

import app.io.zip.ScreenUtils2;

public class ToastUtils {

    /**
     * Comes from App.getApplication, so showText can be called without an Activity at hand.
     */
    public static Context getAppContext() {
        return App.getApplication();
    }

    /**
     * Shows a text-only toast on the application context, using Toast.LENGTH_LONG as the
     * duration.
     */
    public static void showText(CharSequence charSequence) {
        showToast(getAppContext(), charSequence, null, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, CharSequence str, Drawable drawable, int duration) {
        // Null or empty text returns before any Toast or view is created, so nothing is shown at
        // all.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        // The background goes on the inner box, not the outer layout, so the box's side margins
        // set below stay outside the drawn background.
        Drawable background = ContextCompat.getDrawable(context, R.drawable.msg_toast_bg);
        // CENTER with zero offsets places the toast in the middle of the screen rather than at its
        // default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout box = new LinearLayout(context);
        box.setBackgroundDrawable(background);
        box.setOrientation(LinearLayout.VERTICAL);
        //正文和头部图片的间隔
        int spaceBodyHead = 12;
        //正文距离边框的左右距离
        int space = 24;
        // Text-only case: the text gets 12 above and below and 24 at each side, each passed
        // through ScreenUtils2.dpToPxApp.
        if (drawable == null) {
            int topPadding = ScreenUtils2.dpToPxApp(spaceBodyHead);
            int leftRightPading = ScreenUtils2.dpToPxApp(space);
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(17f);
            textView.setText(str);
            textView.setSingleLine(false);
            // These 2s are raw pixels and are not passed through dpToPxApp like the margins.
            textView.setPadding(2, 2, 2, 2);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER;
            textParams.setMargins(leftRightPading, topPadding, leftRightPading, topPadding);
            box.addView(textView, textParams);
        } else {
            // Icon case: the icon is a 28 by 28 square with 18 above, 12 below and 24 at each
            // side; all these values go through dpToPxApp.
            int topMargin = ScreenUtils2.dpToPxApp(18);
            int bottomMargin = ScreenUtils2.dpToPxApp(spaceBodyHead);
            int hrMargin = ScreenUtils2.dpToPxApp(space);
            int hrSize = ScreenUtils2.dpToPxApp(28);
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(drawable);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(hrSize, hrSize);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(hrMargin, topMargin, hrMargin, bottomMargin);
            box.addView(imageView, layoutParams);
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setText(str);
            textView.setTextSize(17f);
            textView.setSingleLine(false);
            textView.setPadding(2, 2, 2, 2);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER;
            // No top margin here because the icon's 12 bottom margin already separates the two;
            // the 18 below mirrors the icon's top gap.
            textParams.setMargins(hrMargin, 0, hrMargin, topMargin);
            box.addView(textView, textParams);
        }
        // The box sits in the outer layout with 22 at left and right and nothing above or below.
        int sideMargin = ScreenUtils2.dpToPxApp(22);
        LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boxParams.gravity = Gravity.CENTER;
        boxParams.setMargins(sideMargin, 0, sideMargin, 0);
        linearLayout.addView(box, boxParams);
        // The outer layout, not the box, becomes the toast's view. show comes last, after every
        // child is attached.
        toast.setView(linearLayout);
        toast.show();
    }
}
