package novel.rhino.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import rhino.novel.innovel.wattpad.ebooks.fiction.common.R;

/**
 * End-of-list marker shown by the load-more footer once there is no more data.
 */
public class CommonEndView extends FrameLayout {

    public CommonEndView(Context context) {
        this(context, null);
    }

    public CommonEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_end_layout, this, true);
    }
}
