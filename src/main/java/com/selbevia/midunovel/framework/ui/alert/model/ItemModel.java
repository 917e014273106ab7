/*
 * Wraps either one alert item or a list of them, and type tells which field is filled. The
 * single-item constructor keeps TYPE_SINGLE and leaves items null; the list constructor sets
 * TYPE_MULTI and leaves item null.
 */
package com.selbevia.midunovel.framework.ui.alert.model;

import com.selbevia.midunovel.framework.ui.alert.item.IAlertItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemModel implements Serializable {

    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTI = 2;

    public int type = TYPE_SINGLE;

    public IAlertItem item;
    public ArrayList<IAlertItem> items;

    public ItemModel(IAlertItem item) {
        this.item = item;
    }

    public ItemModel(ArrayList<IAlertItem> items) {
        this.type = TYPE_MULTI;
        this.items = items;
    }

    public IAlertItem getItem() {
        return item;
    }

    public ArrayList<IAlertItem> getItems() {
        return items;
    }

    public int getType() {
        return type;
    }
}
