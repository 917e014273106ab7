/*
 * Enumerates four cell states, in declared order: idle, loading, error and success.
 */
package com.zq.view.recyclerview.adapter.cell.state;

public enum STATE {
  IDLE, LOADING, ERROR, SUCCESS;
}
