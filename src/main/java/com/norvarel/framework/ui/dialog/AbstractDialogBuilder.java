/*
 * Builds an AlertDialog whose title, message and two buttons are custom TextViews held in public
 * fields rather than the builder's stock parts. The standard setters are overridden to forward to
 * the _2 methods. These fill the views, hide any view given empty text, and attach click handlers
 * that report to the caller's listener and then dismiss the dialog. create stores the built dialog
 * in the dialog field, which the click handlers and dismissDialog use.
 */
package com.norvarel.framework.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public abstract class AbstractDialogBuilder extends AlertDialog.Builder {
    /**
     * Assigned in create; button clicks pass this field to the listeners, so listeners receive
     * null if a click arrives before create has run.
     */
    public AlertDialog dialog;
    /**
     * Each view field starts null, and each view setter leaves its view untouched while the field
     * is null, so the views must be assigned before the setters are called.
     */
    public TextView titleView;
    public TextView messageView;
    public TextView negativeButton;
    public TextView positiveButton;
    public TextView buttonDivider;

    public static enum OrientationMode {
        HORIZONTAL,
        VERTICAL;
        private OrientationMode() {
        }
    }

    public static enum CloseLayoutMode {
        TOP, BOTTOM;

        private CloseLayoutMode() {
        }
    }

    protected AbstractDialogBuilder() {
        super((Context) null);
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        setTitle_2(title);
        return this;
    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        setMessage_2(message);
        return this;
    }

    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton_2(text, listener);
        return this;
    }
    public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        setOnDismissListener_2(onDismissListener);
        return this;
    }

    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton_2(text, listener);
        return this;
    }

    public AlertDialog show() {
        try {
            // If showing throws, the exception is printed and the parent create builds a dialog
            // that is not shown; that call skips this class's create and so leaves the dialog
            // field unchanged.
            return super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.create();
    }

    public AlertDialog create() {
        dialog = super.create();
        if (dialog.getWindow() != null) {
            // Sets the dialog itself as its window's callback, so key, touch and focus events
            // reach the dialog.
            dialog.getWindow().setCallback(dialog);
        }
        return dialog;
    }

    public AbstractDialogBuilder setTitle_2(CharSequence title) {
        if (titleView != null) {
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    public AbstractDialogBuilder setMessage_2(CharSequence message) {
        if (messageView != null) {
            if (TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    /**
     * Text, visibility and the click handler are set on negativeButton directly, not on the
     * builder, so the button exists only in the custom layout.
     */
    public AbstractDialogBuilder setNegativeButton_2(CharSequence text, final DialogInterface.OnClickListener listener) {
        if (negativeButton != null) {
            if (TextUtils.isEmpty(text)) {
                negativeButton.setVisibility(View.GONE);
            } else {
                negativeButton.setVisibility(View.VISIBLE);
            }
            if (buttonDivider != null) {
                // The divider follows the other button's visibility, so call order matters: with a
                // divider present and both texts non-empty, calling negative then positive ends
                // with the divider visible, because the later call finds the earlier button
                // visible.
                if (positiveButton!=null && positiveButton.getVisibility()==View.VISIBLE ) {
                    buttonDivider.setVisibility(View.VISIBLE);
                }
                else{
                    buttonDivider.setVisibility(View.GONE);
                }
            }
            negativeButton.setText(text);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The caller's listener runs before the dialog is dismissed and receives
                        // the stored dialog and BUTTON_NEGATIVE.
                        listener.onClick(dialog,AlertDialog.BUTTON_NEGATIVE);
                    }
                    dismissDialog();

                }
            });
        }
        return this;
    }
    public AbstractDialogBuilder setOnDismissListener_2(DialogInterface.OnDismissListener onDismissListener) {
        // Unlike the other setters, this one uses the builder's own dismiss listener, so it
        // applies only to dialogs created afterwards.
        super.setOnDismissListener(onDismissListener);
        return this;
    }

    public AbstractDialogBuilder setPositiveButton_2(final CharSequence text, final DialogInterface.OnClickListener listener) {
        if (positiveButton != null) {
            if (TextUtils.isEmpty(text)) {
                positiveButton.setVisibility(View.GONE);
            } else {
                positiveButton.setVisibility(View.VISIBLE);
            }
            if (buttonDivider != null) {
                if (negativeButton!=null && negativeButton.getVisibility()==View.VISIBLE ) {
                    buttonDivider.setVisibility(View.VISIBLE);
                }
                else{
                    buttonDivider.setVisibility(View.GONE);
                }
            }
            positiveButton.setText(text);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog,AlertDialog.BUTTON_POSITIVE);
                    }
                    dismissDialog();
                }
            });
        }
        return this;
    }

    public void dismissDialog() {
        // Only a dialog that exists and is showing is dismissed, so repeated clicks and a dialog
        // that was never shown are ignored.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
