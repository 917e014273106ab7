/*
 * Fits a RecyclerView holder to the ViewHelper interface by passing each setter and view lookup to
 * a ViewHelperImpl built on the item view, so binding code can chain calls on the holder itself.
 */
package com.zq.view.recyclerview.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import app.view.holder.ViewHelper;
import app.view.holder.ViewHelperImpl;

/**
 * View holder of a cell: the ViewHelper setters on its item view, views found once and cached.
 */
public class RVViewHolder extends RecyclerView.ViewHolder implements ViewHelper {

    /**
     * Created once per holder in the constructor; every ViewHelper call except the no-argument
     * getView is passed on to it.
     */
    public final ViewHelperImpl helper;

    public RVViewHolder(@NonNull View itemView) {
        super(itemView);
        helper = new ViewHelperImpl(itemView);
    }

    @Override
    public ViewHelper setVisibility(int viewId, int visibility) {
        helper.setVisibility(viewId, visibility);
        // Returns the holder rather than anything from the helper, so a chain of setters keeps
        // working on this holder.
        return this;
    }

    @Override
    public ViewHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        helper.setOnClickListener(viewId, listener);
        return this;
    }

    @Override
    public ViewHelper setEnabled(int viewId, boolean enabled) {
        helper.setEnabled(viewId, enabled);
        return this;
    }

    @Override
    public View getView() {
        // The whole cell comes straight from the holder's own itemView, not through the helper.
        return itemView;
    }

    @Override
    public <T extends View> T getView(int viewId) {
        return helper.getView(viewId);
    }

    @Override
    public ViewHelper setText(int viewId, @StringRes int stringRes) {
        helper.setText(viewId, stringRes);
        return this;
    }

    @Override
    public ViewHelper setText(int viewId, CharSequence str) {
        helper.setText(viewId, str);
        return this;
    }

    @Override
    public ViewHelper setTextColor(int viewId, int color) {
        helper.setTextColor(viewId, color);
        return this;
    }

    @Override
    public ViewHelper setVisible(int viewId, boolean flag) {
        helper.setVisible(viewId, flag);
        return this;
    }
}
