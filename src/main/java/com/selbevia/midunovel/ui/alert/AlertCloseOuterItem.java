/*
 * Close-icon item that shows the outer close drawable with a wrap-content width. Unlike the inner
 * variant, it adds no padding and returns the view built by AlertImageItem unchanged.
 */
package com.selbevia.midunovel.ui.alert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.framework.ui.alert.JFAlertDialog;
import com.selbevia.midunovel.framework.ui.alert.item.AlertImageItem;
import com.selbevia.midunovel.ui.R;

public class AlertCloseOuterItem extends AlertImageItem {

    public AlertCloseOuterItem() {
        setImageResource(R.drawable.ic_dialog_close_outer);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public View createView(Context context, JFAlertDialog alertDialog) {
        View view = super.createView(context, alertDialog);

        return view;
    }

}
