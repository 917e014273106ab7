/*
 * Enumerates the three load-more states: loading, error and finished.
 */
package com.zq.view.recyclerview.adapter.cell.loadmore;

public enum LMState {
  LOADING, ERROR, FINISH
}
