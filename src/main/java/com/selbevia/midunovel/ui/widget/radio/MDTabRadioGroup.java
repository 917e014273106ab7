package com.selbevia.midunovel.ui.widget.radio;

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

import app.ui.popup.tab.TabRadioIds;

import java.util.Stack;

/**
 * <p>
 * MDTabRadioGroup用来将多个{@link MDTabRadioButton}组合成一个组,使用{@link #check(int)}可以方便的
 * 通过id,选中指定的MDTabRadioButton
 * </p>
 */
public class MDTabRadioGroup extends LinearLayout {

    /**
     * Ids handed to child buttons that have none; the pool is filled by TabRadioIds.
     */
    public Stack<Integer> idPool;
    /**
     * -1 means nothing is checked.
     */
    public int checkedId = -1;
    /**
     * True while the group itself unchecks a button, so ButtonCheckedListener ignores that change.
     */
    public boolean checking = false;
    public HierarchyChangeListener hierarchyListener;
    public OnCheckedChangeListener checkedChangeListener;
    public MDTabRadioButton.OnButtonCheckedChangeListener buttonListener;

    public MDTabRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public final void initListeners() {
        buttonListener = new ButtonCheckedListener();

        hierarchyListener = new HierarchyChangeListener();
        // Calls super directly, because the overridden setter would make the proxy its own
        // delegate.
        super.setOnHierarchyChangeListener(hierarchyListener);

        initIdPool();
    }

    public final void initIdPool() {
        idPool = TabRadioIds.buildStack();
    }


    private void setCheckedId(@IdRes int id) {
        int oldId = checkedId;
        checkedId = id;
        if (null != checkedChangeListener) {
            checkedChangeListener.onCheckedChanged(this, checkedId);
        }
    }


    /**
     * Pooled ids are used first; once the pool is empty, View.generateViewId supplies new ones.
     */
    public final int allocateId() {
        if (idPool.isEmpty()) {
            return View.generateViewId();
        } else {
            return idPool.pop();
        }
    }

    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return MDTabRadioGroup.class.getName();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child that is added already checked becomes the selection. This runs before
        // super.addView, so HierarchyChangeListener has not yet run for this child.
        if (child instanceof MDTabRadioButton) {
            final MDTabRadioButton bt = (MDTabRadioButton) child;
            if (bt.isChecked()) {
                if (bt.getId() == View.NO_ID) {
                    bt.setId(allocateId());
                }
                // The old button is unchecked with checking set, so ButtonCheckedListener ignores
                // its callback.
                checking = true;
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
                checking = false;
                setCheckedId(bt.getId());
            }
        }
        super.addView(child, index, params);
    }

    @Override
    @Nullable
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle ss = new Bundle();
        // These keys must match the ones read in onRestoreInstanceState.
        ss.putParcelable("parcelable", superState);
        ss.putInt("checkId", checkedId);
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Bundle bd = (Bundle) state;

        Parcelable superState = bd.getParcelable("parcelable");
        super.onRestoreInstanceState(superState);

        int id = bd.getInt("checkId");
        // check re-applies the saved selection and notifies the listener; a saved -1 reports a
        // cleared selection.
        check(id);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Once all children exist, this re-applies the selection recorded by addView during
        // inflation and reports it again.
        int id = checkedId;
        if (id != -1) {
            checking = true;
            setChildChecked(id, true);
            checking = false;
            setCheckedId(checkedId);
        }
    }

    /**
     * 通过id设置指定的按钮选中
     *
     * @param id 要选中的button的id
     */
    public void check(@IdRes int id) {
        // Checking the current id again returns early with no callback. check(-1) always proceeds
        // and reports -1, even if nothing was checked.
        if (id != -1 && (id == checkedId)) {
            return;
        }

        checking = true;
        if (checkedId != -1) {
            setChildChecked(checkedId, false);
        }

        if (id != -1) {
            setChildChecked(id, true);
        }
        checking = false;

        setCheckedId(id);
    }

    /**
     * <p> Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.
     * </p>
     *
     * @return the unique id of the selected radio button in this group
     * @see #check(int)
     */
    @IdRes public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * <p>Sets the checked state of the child MDTabRadioButton whose identifier is passed in
     *
     * @param id      the id of the child button
     * @param checked the new checked state
     */
    public final void setChildChecked(int id, boolean checked) {
        // findViewById searches this view and all its descendants; a missing id or a view that is
        // not a button is ignored.
        View btn = findViewById(id);

        if (null != btn && btn instanceof MDTabRadioButton) {
            ((MDTabRadioButton) btn).setChecked(checked);
        }
    }

    /**
     * <p>Register a callback to be invoked when the checked button of this group changes.</p>
     *
     * @param listener The callback listener
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    /**
     * <p>Pass the real listener to {@link HierarchyChangeListener} </p>
     *
     * @param listener The callback listener
     */
    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // The framework keeps the proxy as its listener; the caller's listener is called after the
        // group's own handling.
        hierarchyListener.delegate = listener;
    }

    /**
     * <p>Layout parameters whose width and height default to wrap_content.</p>
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        @Override
        public void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // A missing layout_width or layout_height falls back to WRAP_CONTENT instead of being
            // required.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }

    /**
     * <p>Interface definition for a callback to be invoked when a checked
     * radio button changed in this group.</p>
     */
    public interface OnCheckedChangeListener {
        /**
         * <p>Called when the checked radio button has changed. When the
         * selection is cleared, checkedId is -1.</p>
         *
         * @param group     the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        void onCheckedChanged(MDTabRadioGroup group, @IdRes int checkedId);
    }

    /**
     * <p>Proxy class</p>
     */
    public class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
        /**
         * The caller's listener, set through setOnHierarchyChangeListener; it may be null.
         */
        public OnHierarchyChangeListener delegate;

        /**
         * {@inheritDoc}
         */
        @Override
        public void onChildViewAdded(View parent, View child) {
            // Only direct MDTabRadioButton children get an id and the group listener. They need an
            // id so setChildChecked can find them with findViewById.
            if (parent == MDTabRadioGroup.this && child instanceof MDTabRadioButton) {
                if (child.getId() == View.NO_ID) {
                    child.setId(allocateId());
                }

                //Automatically adds a OnCheckedChangeListener to the radio button.
                ((MDTabRadioButton) child).setOnCheckedChangeWidgetListener(buttonListener);
            }

            if (null != delegate) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onChildViewRemoved(View parent, View child) {
            // A removed button no longer reports to the group.
            if (parent == MDTabRadioGroup.this && child instanceof MDTabRadioButton) {
                ((MDTabRadioButton) child).setOnCheckedChangeWidgetListener(null);
            }

            if (null != delegate) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    public class ButtonCheckedListener implements MDTabRadioButton.OnButtonCheckedChangeListener {


        /**
         * {@inheritDoc}
         */
        @Override
        public void onCheckedChanged(MDTabRadioButton button, boolean isChecked) {
            // Changes made by the group itself are ignored.
            if (checking) {
                return;
            }

            checking = true;
            // Unchecks the previous button under the guard, then records the button that reported.
            // This also runs when a button reports being unchecked.
            if (checkedId != -1) {
                setChildChecked(checkedId, false);
            }
            checking = false;

            final int id = button.getId();
            setCheckedId(id);
        }
    }
}
