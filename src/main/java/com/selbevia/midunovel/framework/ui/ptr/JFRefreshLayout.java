/*
 * Subclass of SmartRefreshLayout that only adds a public getter for the inherited protected
 * mSpinner field.
 */
package com.selbevia.midunovel.framework.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class JFRefreshLayout extends SmartRefreshLayout {

    public JFRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSpinner() {
        return mSpinner;
    }
}
