/*
 * Shows a bare TextView reading "Error Occurred!!" as its whole content, built in code so that no
 * layout resource is needed.
 */
package com.norvarel.cydarex.plugin.framework.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 异常Activity,代表使用了不存在的坑
 */
public class NotStubErrorActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tipTv = new TextView(this);
        tipTv.setText("Error Occurred!!");
        setContentView(tipTv);
    }

}
