/*
 * Holds the layout and click state shared by alert items: size, margins, weight, ratio, view id
 * and the click callback. All of these are public mutable fields that are also exposed through the
 * item interface's getters.
 */
package com.selbevia.midunovel.framework.ui.alert.item;

import com.selbevia.midunovel.framework.ui.alert.JFAlertDialog;
import com.selbevia.midunovel.framework.ui.util.ClickCallback;

public abstract class AlertCommonItem implements IAlertItem {

    public int width = 0;

    public int height = -2;

    /**
     * Four entries, all zero by default. setMargin stores the caller's array reference, so later
     * changes to that array show through getMargin.
     */
    public int[] margin = new int[]{0, 0, 0, 0};

    public int weight = 1;

    public float ratio;

    public int id;

    /**
     * Null unless set; the item subclasses check it before binding reporting and a click handler.
     */
    public ClickCallback<JFAlertDialog> clickListener;

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(int with) {
        this.width = with;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int[] getMargin() {
        return margin;
    }

    public void setMargin(int[] margin) {
        this.margin = margin;
    }

    @Override
    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setClickListener(ClickCallback<JFAlertDialog> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ClickCallback<JFAlertDialog> getClickListener() {
        return clickListener;
    }

}
