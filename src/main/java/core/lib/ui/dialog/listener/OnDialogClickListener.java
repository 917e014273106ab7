package core.lib.ui.dialog.listener;

/**
 * Button clicks of a bottom operation dialog: 0 the bottom button, 1 the cross, 2 the back arrow.
 */
public interface OnDialogClickListener {
    void onClick(int value);
}
