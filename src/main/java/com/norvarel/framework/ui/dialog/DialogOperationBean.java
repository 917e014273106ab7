/*
 * Describes one option in the bottom operation dialog: label, icon, styling and layout hints read
 * when its row or cell is built. It is Serializable so lists of it can travel in fragment
 * arguments. The text and imgUrl getters return an empty string instead of null, and with no
 * equals override, lists match beans by identity.
 */
package com.norvarel.framework.ui.dialog;

import java.io.Serializable;

public class DialogOperationBean implements Serializable {

    public int id;             //ID 判断用户点了什么
    public int resId;          //图标
    public String imgUrl;      // 远程图片地址
    public String text;        //文字
    /**
     * Text size in sp; 0 keeps the layout size.
     */
    public int textSize;
    /**
     * Colour resource id resolved through getResources; 0 keeps the default colour.
     */
    public int textColor;
    public boolean bold;
    /**
     * When true the row is centred horizontally and leftMargin is ignored.
     */
    public boolean center;
    /**
     * In dp, applied only when not centred and nonzero.
     */
    public int leftMargin;     //左侧间距
    /**
     * Width in pixels for horizontal cells; 0 keeps the layout width.
     */
    public int cellWidth;

    public DialogOperationBean() {

    }


    public int getCellWidth() {
        return cellWidth;
    }

    public void setCellWidth(int cellWidth) {
        this.cellWidth = cellWidth;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Null becomes an empty string so callers never receive null.
     */
    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Same null-to-empty rule as getImgUrl, so setText always receives a string.
     */
    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isCenter() {
        return center;
    }

    public void setCenter(boolean center) {
        this.center = center;
    }
}
