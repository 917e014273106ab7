package com.selbevia.midunovel.common.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The error message of a page that failed to load; tapping it retries.
 */
public class CommonErrorView extends AppCompatTextView {

    public CommonErrorView(Context context) {
        super(context);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnErrorViewClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
