package core.lib.ui.dialog.listener;

import android.content.DialogInterface;

import com.norvarel.framework.ui.dialog.DialogOperationBean;

import java.util.List;

/**
 * Item picks of a bottom operation dialog (one item, or the multi-select result) and its
 * dismissal.
 */
public interface PopupHost {
    void onItemClick(DialogOperationBean item);

    void onMultiSelected(List<DialogOperationBean> items);

    default void onDismiss(DialogInterface dialog) {
    }
}
