/*
 * A LinearLayout of CommonTabRadioButton children that unchecks the previous tab whenever another
 * becomes checked, and records the checked id in checkedId. A hierarchy delegate gives each added
 * tab an id, taken from the TabRadioIds pool before generated ids, and installs the group's
 * handlers. A tab's own click then flows to CheckedChangeHandler, which unchecks the old tab and
 * reports the new id. internalChecking marks the group's own unchecking so that handler ignores
 * it, and the checked id is kept across saved and restored instance state.
 */
package novel.rhino.common.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import java.util.Stack;

import app.ui.popup.tab.TabRadioIds;

public class CommonTabRadioGroup extends LinearLayout {
    /**
     * -1 means no tab is checked, and check(-1) clears the selection.
     */
    public int checkedId = -1;
    public boolean internalChecking = false; // this flag is to prevent circulation come over
    public GroupCheckedChangeListener checkedChangeListener;
    public CommonTabRadioButton.CheckedChangeListener checkedListener;
    public CommonTabRadioButton.ReClickListener reClickHandler;
    public GroupReClickListener reClickListener;
    public HierarchyChangeDelegate hierarchyDelegate;

    public Stack<Integer> idPool;

    public CommonTabRadioGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        initListeners();
    }

    public CommonTabRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public final void initListeners(){
        checkedListener = new CheckedChangeHandler();
        reClickHandler = new ReClickHandler();
        hierarchyDelegate = new HierarchyChangeDelegate();
        // The delegate is installed through super because the override below only stores an
        // outside listener inside the delegate, which keeps the group's own handling in place.
        super.setOnHierarchyChangeListener(hierarchyDelegate);
        initIdPool();
    }

    public final void initIdPool(){
        idPool = TabRadioIds.buildStack();
    }

    public final int obtainViewId(){
        // Pool ids are handed out first, top of the stack first; after that each id comes from
        // View.generateViewId.
        if(idPool.isEmpty()){
            return View.generateViewId();
        } else{
            return idPool.pop();
        }
    }

    private void setCheckedId(@IdRes int checkedId){
        int oldChecked = this.checkedId;
        this.checkedId = checkedId;
        // The listener is told on every call, even when the id has not changed.
        if(checkedChangeListener!=null)
            checkedChangeListener.onCheckedChanged(this, this.checkedId);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // This runs before super.addView, so the hierarchy delegate has not yet given an id. A
        // checked child without an id is given one here before it is recorded.
        if (child instanceof CommonTabRadioButton) {
            final CommonTabRadioButton button = (CommonTabRadioButton) child;
            if (button.isChecked()) {
                if (button.getId() == View.NO_ID) {
                    button.setId(obtainViewId());
                }
                internalChecking = true;
                // A checked tab added later takes over: the previously recorded tab is unchecked
                // under internalChecking, so CheckedChangeHandler ignores that change.
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
                internalChecking = false;
                // The tab's id, assigned just above if it had none, becomes checkedId before the
                // view is attached.
                setCheckedId(button.getId());
            }
        }
        super.addView(child, index, params);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        // Params of any other type fail this check, so ViewGroup converts them through
        // generateLayoutParams before the child is added.
        return params instanceof LayoutParams;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return CommonTabRadioGroup.class.getName();
    }

    @IdRes
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // checkedId may already hold the id of a checked child added during inflation; this
        // applies it to that child again and tells the listener once all children are in place.
        if (checkedId != -1) {
            internalChecking = true;
            setChildChecked(checkedId, true);
            internalChecking = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state is the Bundle built by onSaveInstanceState, and the stored id goes back
        // through check, which tells the group listener unless that id is already checked.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("parcelable"));
        check(bundle.getInt("checkId"));
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parcelable", superState);
        bundle.putInt("checkId", checkedId);
        return bundle;
    }

    public void setOnCheckedChangeListener(GroupCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        hierarchyDelegate.delegate = listener;
    }

    public void setOnReClickListener(GroupReClickListener listener) {
        reClickListener = listener;
    }

    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public void check(@IdRes int id) {
        // check(-1) always runs and clears the selection, while any other id runs only when it
        // differs from the current one; for example, with 5 checked, check(5) does nothing and
        // check(7) unchecks 5, checks 7 and reports 7.
        if (id == -1 || (id != checkedId)) {
            if (checkedId != -1) {
                // Unlike addView, these calls run without internalChecking. CheckedChangeHandler
                // reacts to the newly checked tab too, so the group listener can hear the new id
                // more than once during a single check().
                setChildChecked(checkedId, false);
            }
            if (id != -1) {
                setChildChecked(id, true);
            }
            setCheckedId(id);
        }
    }

    public final void setChildChecked(int checkedId, boolean checked) {
        // findViewById searches the whole subtree, and an id that matches nothing or matches a
        // view that is not a tab is ignored.
        View child = findViewById(checkedId);
        if (child != null && child instanceof CommonTabRadioButton) {
            ((CommonTabRadioButton) child).setChecked(checked);
        }
    }

    ////////////////////////////interfaces////////////////
    public interface GroupCheckedChangeListener {
        void onCheckedChanged(CommonTabRadioGroup radioGroup, @IdRes int checkedId);
    }

    public interface GroupReClickListener {
        void onReClick(CommonTabRadioGroup radioGroup, @IdRes int checkedId);
    }

    ////////////////////////listeners////////////////////
    public class HierarchyChangeDelegate implements OnHierarchyChangeListener {
        public OnHierarchyChangeListener delegate;

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Only direct children of this group get ids and handlers; the outside delegate still
            // receives every event.
            if (parent == CommonTabRadioGroup.this && child instanceof CommonTabRadioButton) {

                if (child.getId() == View.NO_ID) {
                    child.setId(obtainViewId());
                }

                CommonTabRadioButton button = (CommonTabRadioButton) child;

                // Only the widget listener slot is used, so a listener set on the tab through
                // setOnCheckedChangeListener keeps working.
                button.setOnCheckedChangeWidgetListener(checkedListener);
                button.setReClickListener(reClickHandler);
            }

            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Only the checked-change handler is removed; the re-click handler stays on the
            // detached tab.
            if (parent == CommonTabRadioGroup.this && child instanceof CommonTabRadioButton) {
                ((CommonTabRadioButton) child).setOnCheckedChangeWidgetListener(null);
            }
            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    public class CheckedChangeHandler implements CommonTabRadioButton.CheckedChangeListener {
        @Override
        public void onCheckedChanged(CommonTabRadioButton view, boolean isSelected) {
            // Ignore callbacks the group triggers itself while unchecking the previous tab, and
            // callbacks from tabs becoming unchecked.
            if(internalChecking || !isSelected)
                return;
            internalChecking = true;
            if(checkedId != -1){
                setChildChecked(checkedId, false);
            }
            internalChecking = false;
            // Only a tab that became checked gets here, and its id is recorded.
            int id = view.getId();
            setCheckedId(id);
        }
    }

    public class ReClickHandler implements CommonTabRadioButton.ReClickListener{
        @Override
        public void onReClick() {
            // Reports the group's recorded checkedId rather than reading the id of the clicked
            // tab.
            if(reClickListener != null){
                reClickListener.onReClick(CommonTabRadioGroup.this, checkedId);
            }
        }
    }

    ///////////////////////////Nested classes/////////////////////////////////
    public static class LayoutParams extends LinearLayout.LayoutParams{
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        @Override
        public void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {

            // A missing layout_width or layout_height becomes wrap_content instead of throwing, so
            // tabs can be declared in XML without sizes.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = LayoutParams.WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = LayoutParams.WRAP_CONTENT;
            }
        }
    }
}
