package com.selbevia.midunovel.common.mvp.view;

import android.content.Context;

import androidx.annotation.NonNull;

import app.visibility.VisibilityOwner;
import app.mvp.dialog.DialogController;
import app.mvp.dialog.ToastView;

/**
 * The page host that presenters see: its context, a way to close it, and dialog and toast helpers.
 */
public interface BaseView extends
    IView,
    VisibilityOwner {
  /**
   * 返回宿主的原生 Activity 或者 Context
   * @return 宿主的原生 Activity 或 Context
   */
  Context getHostContext();

  /**
   * 关闭页面（适用于 Activity）
   */
  void close();

  /**
   * Implementations return a non-null controller, creating it on demand if needed.
   */
  @NonNull
  DialogController getDialogController();

  @NonNull
  ToastView getToastView();

}
