/*
 * A checkable tab made of a Lottie icon, a label, a red dot and a message count, with two
 * checked-change listeners: one for outside code and one set by a parent group. A click either
 * checks the tab or reports a re-click, and never unchecks it. setChecked filters out unchanged
 * values, and setCheckedInternal refreshes the visuals and calls both listeners, with the
 * notifying flag keeping a listener that changes the state again from getting a nested callback.
 * setId also moves the icon and label to ids taken from TabRadioIds.
 */
package novel.rhino.common.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.ui.popup.tab.TabRadioIds;
import rhino.novel.innovel.wattpad.ebooks.fiction.common.R;

public class CommonTabRadioButton extends ConstraintLayout implements Checkable {
    public boolean checked;
    public boolean notifying;

    public TextView tabText;
    public TextView msgCountText;
    public LottieAnimationView tabIcon;
    public View redPoint;

    public CheckedChangeListener checkedChangeListener;
    public CheckedChangeListener checkedChangeWidgetListener;
    public ReClickListener reClickListener;
    public boolean forbidAnimation = true;

    public CommonTabRadioButton(Context context) {
        super(context);
        initView(context);
    }

    public CommonTabRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonTabRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        final View root = LayoutInflater.from(context).inflate(R.layout.common_radio_button, this);
        this.tabIcon = root.findViewById(R.id.tab_drawable);
        this.tabText = root.findViewById(R.id.tab_text);
        this.redPoint = root.findViewById(R.id.tab_red_point);
        this.msgCountText = root.findViewById(R.id.tab_msg_cnt);
        this.msgCountText.setVisibility(GONE);
        this.setTipOn(false); // default gone
        // This listener runs from super.performClick after performClick has already toggled, so by
        // then checked is true and it does nothing; the tab is checked once per click.
        this.setOnClickListener(v->{
            if(!checked)
                toggle();
        });
    }

    public final void setCheckedInternal(boolean checked) {
        this.checked = checked;
        refreshDrawableState();
        // During a listener call, a nested change still updates checked and the drawable state but
        // skips updateState and the callbacks, so the icon and label keep the look of the outer
        // change.
        if (notifying) {
            return;
        }
        updateState();
        notifying = true;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, this.checked);
        }
        if(checkedChangeWidgetListener!=null){
            checkedChangeWidgetListener.onCheckedChanged(this, this.checked);
        }
        notifying = false;
    }

    public final void updateState() {
        tabText.setSelected(this.checked);
        tabIcon.cancelAnimation();
        // Each update first resets the icon to frame 0, which is what an unchecked tab keeps
        // showing.
        tabIcon.setProgress(0);
        if (checked) {
            // With animation forbidden, which is the default, or below API level 23, the icon
            // jumps straight to its last frame instead of playing.
            if (Build.VERSION.SDK_INT >= 23 && !forbidAnimation) {
                tabIcon.playAnimation();
            } else {
                tabIcon.setProgress(1f);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean performClick() {
        if (!checked) {
            toggle();
        } else if(reClickListener != null){
            reClickListener.onReClick();
        }
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            setCheckedInternal(checked);
        }
    }

    public void setForbidAnimation(boolean forbidAnimation) {
        this.forbidAnimation = forbidAnimation;
    }

    @Override
    public void setId(int id) {
        super.setId(id);
        applyViewIds();
    }

    public void setOnCheckedChangeListener(@Nullable CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public void setOnCheckedChangeWidgetListener(CheckedChangeListener listener) {
        this.checkedChangeWidgetListener = listener;
    }

    public void setRawAnimation(int rawId) {
        this.tabIcon.setAnimation(rawId);
    }

    public void setReClickListener(ReClickListener reClickListener) {
        this.reClickListener = reClickListener;
    }

    public void setText(CharSequence text) {
        this.tabText.setText(text);
    }

    public void setTextColor(ColorStateList color) {
        this.tabText.setTextColor(color);
    }

    public void setTextSize(float size) {
        this.tabText.setTextSize(size);
        // A size below 1 hides the label entirely; the size is still applied, and a later, larger
        // size does not show the label again.
        if(size < 1f){
            this.tabText.setVisibility(View.GONE);
        }
    }

    public void setTipOn(boolean tipOn) {
        this.redPoint.setVisibility(tipOn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public final void applyViewIds(){
        // TabRadioIds supplies the icon and label ids paired with this tab's id; View.NO_ID from
        // it leaves that child's id unchanged.
        int iconId = TabRadioIds.getAltId(getId());
        int textId = TabRadioIds.getTextId(getId());
        if(iconId != View.NO_ID)
            this.tabIcon.setId(iconId);
        if(textId != View.NO_ID){
            this.tabText.setId(textId);
            ((LayoutParams)tabText.getLayoutParams()).topToBottom = iconId;
        }
    }

    public interface CheckedChangeListener{
        void onCheckedChanged(CommonTabRadioButton button, boolean isSelected);
    }

    public interface ReClickListener{
        void onReClick();
    }
}
