/*
 * Forwards every BaseView call to the wrapped instance, so a subclass can override only the calls
 * it needs to change.
 */
package com.selbevia.midunovel.common.mvp.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import app.visibility.VisibilityBase;
import app.mvp.dialog.DialogController;
import app.mvp.dialog.ToastView;

public class BaseViewWrapper implements BaseView {
  /**
   * Public and reassignable; each forwarded call reads it at call time, so replacing it redirects
   * all later calls.
   */
  public BaseView wrapped;

  public BaseViewWrapper(BaseView wrapped) {
    this.wrapped = wrapped;
  }

  @NonNull
  @Override
  public Lifecycle getLifecycle() {
    return wrapped.getLifecycle();
  }

  @Override
  public Context getHostContext() {
    return wrapped.getHostContext();
  }

  @Override
  public void close() {
    wrapped.close();
  }

  @NonNull
  @Override
  public VisibilityBase getVisibilityTracker() {
    return wrapped.getVisibilityTracker();
  }

  @NonNull
  @Override
  public DialogController getDialogController() {
    return wrapped.getDialogController();
  }

  @NonNull
  @Override
  public ToastView getToastView() {
    return wrapped.getToastView();
  }
}
