// Stand-in for noober BackgroundLibrary (com.noober.background:core), which no registry here
// serves: BLLinearLayout, a LinearLayout. The real one reads bl_* attributes into its background.
// No layout of the app uses them yet, so this one ignores them.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BLLinearLayout extends LinearLayout {
    public BLLinearLayout(Context context) {
        super(context);
    }

    public BLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
