/*
 * Enumerates two dialog events, dismissal and cancellation.
 */
package com.selbevia.midunovel.common.mvp.view.controller.dialog;

/**
 * Dialog 相关的事件枚举。
 */
public enum DialogEvent {
  DISMISS,

  CANCEL
}
