/*
 * A link span that can stand in for another URLSpan. Once a span is set through setWrappedSpan,
 * its URL, type id, click handling and draw state replace this span's own. Drawing always ends
 * with the underline turned off, whichever span styled the text.
 */
package com.selbevia.midunovel.common.ui.widget.span;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

public class URLSpanWrapper extends URLSpan {

    public URLSpan wrappedSpan;
    public OnUrlClickListener clickListener;

    public URLSpanWrapper(String url) {
        super(url);
    }

    public void setOnUrlClickListener(OnUrlClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getSpanTypeId() {
        return wrappedSpan != null
                ? wrappedSpan.getSpanTypeId()
                : super.getSpanTypeId();
    }

    @Override
    public String getURL() {
        return wrappedSpan != null
                ? wrappedSpan.getURL()
                : super.getURL();
    }

    /**
     * Each click goes to exactly one handler: first the listener, given getURL() (the wrapped
     * span's URL when one is set), then the wrapped span, and only then URLSpan's own handling.
     */
    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            clickListener.onUrlClick(widget, getURL());
        } else if (wrappedSpan != null) {
            wrappedSpan.onClick(widget);
        } else {
            super.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (wrappedSpan != null) {
            wrappedSpan.updateDrawState(ds);
        } else {
            super.updateDrawState(ds);
        }
        ds.setUnderlineText(false);
    }

    public void setWrappedSpan(URLSpan wrappedSpan) {
        this.wrappedSpan = wrappedSpan;
    }

    public interface OnUrlClickListener {
        void onUrlClick(View view, String url);
    }
}
