/*
 * Builds alert dialogs from the items above on top of AlertBuilder. Calls chain: each add method
 * creates an item with the stored context, applies an optional margin or click handler, and
 * appends it to the wrapped builder, so items keep the order they were added in. show then
 * displays the dialog through the FragmentManager and attaches a click callback to it.
 */
package com.selbevia.midunovel.ui.alert;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.selbevia.midunovel.framework.ui.alert.JFAlertDialog;
import com.selbevia.midunovel.framework.ui.alert.item.AlertCommonItem;
import com.selbevia.midunovel.framework.ui.alert.item.IAlertItem;
import com.selbevia.midunovel.framework.ui.util.ClickCallback;

import app.io.zip.ScreenUtils2;
import app.style.alert.AlertBuilder;
import app.style.alert.state.AlertStateBase;

public class MDAlertBuilder {

    public final AlertBuilder builder;

    /**
     * Read whenever an add method creates an item, so replacing it affects only items added
     * afterwards.
     */
    public Context context;

    public MDAlertBuilder(Context context) {
        this.context = context;
        builder = new AlertBuilder();
    }

    public MDAlertBuilder addContent(String content) {
        return addContent(content, null);
    }

    public MDAlertBuilder addTitle(String title) {
        return addTitle(title, null);
    }

    public MDAlertBuilder addContent(String content, int[] margin) {
        // TextUtils.isEmpty is true for both null and "", so an empty title or content adds
        // nothing and the chain still continues.
        if (TextUtils.isEmpty(content)) {
            return this;
        }

        AlertCommonItem alertItem = new AlertContentItem(context, content);
        // A null margin keeps the default margin that the item's constructor set.
        if (margin != null) {
            alertItem.setMargin(margin);
        }
        addItem(alertItem);

        return this;
    }

    public MDAlertBuilder addTitle(String title, int[] margin) {
        if (TextUtils.isEmpty(title)) {
            return this;
        }

        AlertCommonItem alertItem = new AlertTitleItem(context, title);
        if (margin != null) {
            alertItem.setMargin(margin);
        }
        addItem(alertItem);

        return this;
    }

    public MDAlertBuilder addButtons(String strokeText, String solidText, ClickCallback<JFAlertDialog> strokeClickCallback,
                                     ClickCallback<JFAlertDialog> solidClickCallback) {
        // The two default margin arrays swap their first and third entries (16 and 7 dp) and share
        // 24 and 14 dp for the second and fourth.
        return addButtons(strokeText, solidText, new int[]{ScreenUtils2.dpToPx(context, 16f), ScreenUtils2.dpToPx(context, 24f),
                        ScreenUtils2.dpToPx(context, 7f), ScreenUtils2.dpToPx(context, 14f)},
                new int[]{ScreenUtils2.dpToPx(context, 7f), ScreenUtils2.dpToPx(context, 24f), ScreenUtils2.dpToPx(context, 16f),
                        ScreenUtils2.dpToPx(context, 14f)}, strokeClickCallback, solidClickCallback);
    }

    public MDAlertBuilder addButtons(String strokeText, String solidText, int[] btnOneMargin, int[] btnTwoMargin,
                                     final ClickCallback<JFAlertDialog> strokeClickCallback, final ClickCallback<JFAlertDialog> solidClickCallback) {

        // Unlike titles and content, button texts are not checked for emptiness; both buttons are
        // added every time, stroke first.
        AlertStrokeButtonItem strokeItem = new AlertStrokeButtonItem(context, strokeText);
        strokeItem.setClickListener(strokeClickCallback);
        strokeItem.setMargin(btnOneMargin);
        // Each button carries its own event id string, which is passed through to AlertButtonItem.
        strokeItem.setEventId("602");

        AlertSolidButtonItem solidItem = new AlertSolidButtonItem(context, solidText);
        solidItem.setClickListener(solidClickCallback);
        solidItem.setMargin(btnTwoMargin);
        solidItem.setEventId("601");

        addItems(strokeItem, solidItem);

        return this;
    }

    public MDAlertBuilder addItem(IAlertItem alertItem) {
        builder.addItem(alertItem);
        return this;
    }

    public MDAlertBuilder addItems(IAlertItem... alertItems) {
        builder.addItems(alertItems);
        return this;
    }

    public JFAlertDialog show(FragmentManager fm) {
        // The dialog exists only once show returns, so the click callback is bound afterwards.
        JFAlertDialog dialog = builder.show(fm);
        bindDialog(dialog);
        return dialog;
    }

    /**
     * Each time the callback set here fires, it reads the dialog's listener state and, if one is
     * present, calls isEnabled on it; a null state is skipped.
     */
    public final void bindDialog(final JFAlertDialog dialog) {
        dialog.setClickCallback(new ClickCallback<View>() {
            @Override
            public void clickCallback(View view) {
                AlertStateBase state = dialog.getListener();
                if (null != state) {
                    state.isEnabled();
                }
            }
        });
    }

}
