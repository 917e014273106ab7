/*
 * Mutable set of style settings: text, title and footer TextStyles, a RangeStyle, a line limit,
 * start and end CursorStyles and a selection CursorColor. Each setter stores its value and returns
 * this, so settings chain in one expression, and each getter returns the stored field as is.
 */
package app.render.config;

import com.selbevia.refactor.midureader.ui.line.RangeStyle;
import com.selbevia.refactor.midureader.ui.paragraph.CursorStyle;

import app.reader.paragraph.CursorColor;
import app.text.layout.style.TextStyle;

public class StyleConfig {

    public TextStyle footerStyle;
    public TextStyle titleStyle;
    public TextStyle textStyle;

    public StyleConfig setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;

        return this;
    }

    public StyleConfig setFooterStyle(TextStyle footerStyle) {
        this.footerStyle = footerStyle;

        return this;
    }

    public StyleConfig setTitleStyle(TextStyle titleStyle) {
        this.titleStyle = titleStyle;

        return this;
    }

    /**
     * Defaults to Spread; every other field starts as null or, for maxLines, 0 until it is set.
     */
    public RangeStyle rangeStyle = RangeStyle.Spread;

    public RangeStyle getRangeStyle() {
        return rangeStyle;
    }

    public int getMaxLines() {
        return maxLines;
    }

    /**
     * Plain int with no range check in its setter; it stays 0 unless setMaxLines is called.
     */
    public int maxLines;

    public CursorStyle getStartCursor() {
        return startCursor;
    }

    public TextStyle getTitleStyle() {
        return titleStyle;
    }

    public TextStyle getTextStyle() {
        return textStyle;
    }

    public CursorStyle startCursor;

    public StyleConfig setStartCursor(CursorStyle startCursor) {
        this.startCursor = startCursor;
        return this;
    }

    public TextStyle getFooterStyle() {
        return footerStyle;
    }

    public CursorStyle endCursor;

    public StyleConfig setEndCursor(CursorStyle endCursor) {
        this.endCursor = endCursor;
        return this;
    }

    public CursorStyle getEndCursor() {
        return endCursor;
    }

    /**
     * Holds a reference to the given object, so later changes to that object are seen through
     * getSelection.
     */
    public CursorColor selection;

    public StyleConfig setSelection(CursorColor selection) {
        this.selection = selection;
        return this;
    }

    public StyleConfig setRangeStyle(RangeStyle rangeStyle) {
        this.rangeStyle = rangeStyle;
        return this;
    }

    public StyleConfig setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    public CursorColor getSelection() {
        return selection;
    }
}
