package app.mvp.dialog;

import com.selbevia.midunovel.common.mvp.view.controller.dialog.DialogEvent;
import com.selbevia.midunovel.common.mvp.view.controller.dialog.LoadingDialogParam;

import io.reactivex.Observable;

/**
 * A page's loading dialog: showLoading emits the dialog's events (e.g. CANCEL).
 */
public interface DialogController {
    Observable<DialogEvent> showLoading(LoadingDialogParam param);

    void hideLoading();

    void destroy();
}
