/*
 * FrameLayout with a checked flag that it exposes as the standard checked drawable state, so
 * background selectors can style selected tags; the tag content is its first child.
 */
package app.ui.flow;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 实现Checkable接口让View有选中状态
 */
public class CheckableTagView extends FrameLayout implements Checkable {

    public boolean checked;
    public static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    public CheckableTagView(Context context) {
        super(context);
    }

    public View getTagView() {
        return this.getChildAt(0);
    }

    @Override
    public void setChecked(boolean checked) {
        // Drawable state is rebuilt only when the flag actually changes.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }

    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_checked, which is merged in only while checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }
}
