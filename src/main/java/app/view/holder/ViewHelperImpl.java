/*
 * Implements ViewHelper for one item view and caches its children by id in a SparseArray, so each
 * found id is searched only once. Every setter resolves its child through getView(int) and uses it
 * directly. The id must therefore exist in the layout, and text setters need a TextView child;
 * otherwise the call throws.
 */
package app.view.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

public class ViewHelperImpl implements ViewHelper{

    public View itemView;
    public SparseArray<View> views;

    public ViewHelperImpl(View itemView) {
        views = new SparseArray<>();
        this.itemView = itemView;
        itemView.getContext();
    }

    @Override
    public ViewHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    @Override
    public <T extends View> T getView(int viewId) {
        // A cache hit returns at once; a miss searches the item view and caches only views that
        // are found, so a missing id is searched again on every call.
        View v = views.get(viewId);
        if(v == null){
            v = getView().findViewById(viewId);
            if(v != null)views.put(viewId,v);
        }
        // The cast is unchecked, so a wrong expected type surfaces as a ClassCastException where
        // the caller assigns the result.
        return (T) v;
    }

    @Override
    public ViewHelper setText(int viewId, CharSequence str) {
        TextView t = getView(viewId);
        t.setText(str);
        return this;
    }

    @Override
    public ViewHelper setTextColor(int viewId, int color) {
        TextView t = getView(viewId);
        t.setTextColor(color);
        return this;
    }

    @Override
    public ViewHelper setVisible(int viewId, boolean flag) {
        // false maps to GONE rather than INVISIBLE, so the view also gives up its layout space.
        getView(viewId).setVisibility(flag?View.VISIBLE:View.GONE);
        return this;
    }

    @Override
    public ViewHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View v = getView(viewId);
        v.setOnClickListener(listener);
        return this;
    }

    @Override
    public ViewHelper setText(int viewId, @StringRes int stringRes) {
        TextView t = getView(viewId);
        t.setText(stringRes);
        return this;
    }

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public ViewHelper setEnabled(int viewId, boolean enabled) {
        View v = getView(viewId);
        v.setEnabled(enabled);
        return this;
    }


}
