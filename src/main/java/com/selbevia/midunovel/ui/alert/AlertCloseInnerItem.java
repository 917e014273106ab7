/*
 * Close-icon item for an alert dialog. It shows the inner close drawable with its width wrapped to
 * the image, and pads the view it builds by 12dp on every side.
 */
package com.selbevia.midunovel.ui.alert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.framework.ui.alert.JFAlertDialog;
import com.selbevia.midunovel.framework.ui.alert.item.AlertImageItem;
import com.selbevia.midunovel.ui.R;

import app.io.zip.ScreenUtils2;

public class AlertCloseInnerItem extends AlertImageItem {

    public AlertCloseInnerItem() {
        setImageResource(R.drawable.ic_dialog_close_inner);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public View createView(Context context, JFAlertDialog alertDialog) {
        View view = super.createView(context, alertDialog);

        // The 12dp padding is converted to pixels for this context, so the space around the icon
        // scales with screen density.
        int padding = ScreenUtils2.dpToPx(context, 12f);
        view.setPadding(padding, padding, padding, padding);

        return view;
    }

}
