/*
 * Implements BaseView for the activity and fragment that delegate to it. It holds the lifecycle,
 * visibility tracker and result bus given at construction and receives the host activity later
 * through setHostActivity. The dialog controller comes from CommonComponent's config and the toast
 * view is a ToastImpl on the host, each built on first request and then kept.
 */
package com.selbevia.midunovel.common.ui;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.selbevia.midunovel.common.config.CommonComponent;
import com.selbevia.midunovel.common.mvp.view.BaseView;

import app.visibility.VisibilityBase;
import app.events.ActivityResultBus;
import app.mvp.dialog.DialogController;
import app.mvp.dialog.ToastView;
import app.mvp.dialog.toast.ToastImpl;

/**
 * 这是充当 mvp 中 view 概念的代理类。
 */
public class BaseViewProxy implements BaseView {
  public Lifecycle lifecycle;
  public FragmentActivity hostActivity;
  public VisibilityBase visibilityTracker;
  public ActivityResultBus resultDispatcher;
  /**
   * Created on the first getDialogController call and then kept. destroyDialogController does
   * not clear it.
   */
  public DialogController dialogController;
  public ToastImpl toastView;

  /**
   * resultDispatcher may be null, as BaseFragment passes it; dispatchActivityResult needs it set.
   */
  public BaseViewProxy(Lifecycle lifecycle, VisibilityBase visibilityTracker, ActivityResultBus resultDispatcher) {
    this.lifecycle = lifecycle;
    this.resultDispatcher = resultDispatcher;
    this.visibilityTracker = visibilityTracker;
  }

  /**
   * Call this before getDialogController or getToastView. Until then they would build their
   * objects with a null host.
   */
  public void setHostActivity(FragmentActivity hostActivity) {
    this.hostActivity = hostActivity;
  }

  public void destroyDialogController() {
    if (dialogController != null) {
      dialogController.destroy();
    }
  }

  @NonNull
  @Override
  public Lifecycle getLifecycle() {
    return lifecycle;
  }

  @Override
  public Context getHostContext() {
    return hostActivity;
  }

  @Override
  public void close() {
    // Without a host, close does nothing.
    if (hostActivity != null) {
      hostActivity.finish();
    }
  }

  @NonNull
  @Override
  public VisibilityBase getVisibilityTracker() {
    return visibilityTracker;
  }

  @NonNull
  @Override
  public DialogController getDialogController() {
    // Built once with whatever host is set at that moment; a later setHostActivity does not
    // rebuild it.
    if (dialogController == null) {
      dialogController = CommonComponent.getConfig().createDialogController(hostActivity);
    }
    return dialogController;
  }

  @NonNull
  @Override
  public ToastView getToastView() {
    if (toastView == null) {
      // Like the dialog controller, built once with the host set at the first call.
      toastView = new ToastImpl(hostActivity);
    }
    return toastView;
  }

  // 组件代理管理
  public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
    resultDispatcher.onActivityResult(requestCode, resultCode, data);
  }
}
