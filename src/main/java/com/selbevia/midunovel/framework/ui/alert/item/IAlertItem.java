package com.selbevia.midunovel.framework.ui.alert.item;

import android.content.Context;
import android.view.View;

import com.selbevia.midunovel.framework.ui.alert.JFAlertDialog;
import com.selbevia.midunovel.framework.ui.util.ClickCallback;

import java.io.Serializable;

/**
 * One part of an alert (a title, a text, a button): it builds its view and says how it is laid
 * out: width and height (0 = as wide as the dialog, -2 = wrap), margins (left, top, right,
 * bottom), weight in a row, and a width/height ratio when positive.
 */
public interface IAlertItem extends Serializable {
    View createView(Context context, JFAlertDialog dialog);

    int getWidth();

    int getHeight();

    int[] getMargin();

    int getWeight();

    float getRatio();

    int getId();

    void setId(int id);

    ClickCallback<JFAlertDialog> getClickListener();
}
