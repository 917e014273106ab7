/*
 * Shows a loading dialog and exposes its lifetime as an Observable of DialogEvent. Each
 * subscription dismisses any visible dialog, builds a new one from the parameters, shows it, and
 * attaches a listener that emits CANCEL or DISMISS and then completes. Disposing or cancelling the
 * subscription only detaches those listeners; closing the dialog is left to hideLoading. The
 * dialog field is the state shared by showLoading, hideLoading and the listener cleanup.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

import app.mvp.dialog.DialogController;
import app.ui.popup.DialogFactory;
import app.util2.ContextValidator;

import com.selbevia.midunovel.common.mvp.view.controller.dialog.DialogEvent;
import com.selbevia.midunovel.common.mvp.view.controller.dialog.LoadingDialogParam;

import io.reactivex.functions.Cancellable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import java.lang.ref.WeakReference;

public class LoadingDialogPresenter implements DialogController {

  /**
   * Holds the latest dialog; it is set on subscribe and reset to null by hideLoading only when it
   * was showing.
   */
  public Dialog dialog;
  public Context context;

  public LoadingDialogPresenter(Context context) {
    this.context = context;
  }

  @Override
  public void destroy() {
    clearListeners();
  }

  public void clearListeners() {
    if (dialog != null) {
      dialog.setOnCancelListener(null);
      dialog.setOnDismissListener(null);
    }
  }

  @Override
  public Observable<DialogEvent> showLoading(@Nullable final LoadingDialogParam params) {
    // This runs as soon as showLoading is called. The same hide is repeated at subscribe time
    // because nothing is shown until the returned Observable is subscribed.
    hideLoading();
    clearListeners();
    return Observable.create(new ObservableOnSubscribe<DialogEvent>() {
      @Override
      public void subscribe(ObservableEmitter<DialogEvent> emitter) throws Exception {
        hideLoading();
        if (params != null) {
          if (params.isFullscreen()) {
            // Fullscreen parameters pick the sized message dialog, which shows the text; otherwise
            // a plain loading dialog is built. Both take the cancelable flag and the dim amount.
            // Null parameters create no dialog here.
            dialog = DialogFactory.createSizedMessageDialog(context, params.getMessage(),
                params.isCancelable(), params.getDimAmount());
          } else {
            dialog = DialogFactory.createLoadingDialog(context, params.isCancelable(), params.getDimAmount());
          }
        }

        try {
          // A failing show is logged and reported to the subscriber as an error.
          dialog.show();
        } catch (Exception e) {
          e.printStackTrace();
          emitter.onError(e);
          return;
        }

        // Both hooks only remove the listeners, so disposing a subscription leaves the dialog on
        // screen but stops it reporting events.
        emitter.setDisposable(new io.reactivex.disposables.Disposable() {
          @Override
          public void dispose() {
            clearListeners();
          }

          @Override
          public boolean isDisposed() {
            return false;
          }
        });

        emitter.setCancellable(new Cancellable() {
          @Override
          public void cancel() throws Exception {
            clearListeners();
          }
        });

        // One listener object serves both callbacks. On Android a cancel also dismisses the
        // dialog, so the subscriber sees CANCEL and completion, and the later DISMISS is dropped
        // by the completed emitter.
        DismissCancelListener dismissCancelListener = new DismissCancelListener(emitter);
        dialog.setOnCancelListener(dismissCancelListener);
        dialog.setOnDismissListener(dismissCancelListener);
      }
    });
  }

  @Override
  public void hideLoading() {
    if (dialog != null && dialog.isShowing()) {
      dismissDialog(dialog);
      dialog = null;
    }
  }

  /**
   * The dialog is dismissed only when the context is an Activity that ContextValidator reports
   * alive. For any other context nothing is dismissed, yet hideLoading still drops its reference.
   */
  public final void dismissDialog(Dialog dialog) {
    if (context instanceof Activity) {
      boolean alive = ContextValidator.isContextAlive(context);
      dismissDialogIf(alive, dialog);
    }
  }

  public final void dismissDialogIf(boolean alive, Dialog dialog) {
    if (alive && dialog != null) {
      dialog.dismiss();
    }
  }

  public static class DismissCancelListener implements DialogInterface.OnCancelListener,
      DialogInterface.OnDismissListener {

    /**
     * Held weakly so the dialog's listeners do not keep the emitter reachable; once it is
     * collected, the callbacks do nothing.
     */
    public final WeakReference<ObservableEmitter<DialogEvent>> listenerRef;

    public DismissCancelListener(ObservableEmitter<DialogEvent> emitter) {
      listenerRef = new WeakReference<>(emitter);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
      ObservableEmitter<DialogEvent> emitter = listenerRef.get();
      if (emitter != null) {
        emitter.onNext(DialogEvent.CANCEL);
        emitter.onComplete();
      }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
      ObservableEmitter<DialogEvent> emitter = listenerRef.get();
      if (emitter != null) {
        emitter.onNext(DialogEvent.DISMISS);
        emitter.onComplete();
      }
    }

  }

}
