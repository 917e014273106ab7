/*
 * Serializable list of option rows for fragment arguments; each inner list is one horizontal row
 * or the grid source.
 */
package com.norvarel.framework.ui.dialog;

import java.io.Serializable;
import java.util.List;

public class ItemsWrapper implements Serializable {
    public List<List<DialogOperationBean>> items;

    public List<List<DialogOperationBean>> getItems() {
        return items;
    }

    public void setItems(List<List<DialogOperationBean>> items) {
        this.items = items;
    }
}
