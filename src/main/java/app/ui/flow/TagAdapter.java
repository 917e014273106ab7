package app.ui.flow;

import android.view.View;

import com.selbevia.midunovel.framework.ui.widget.JFFlowLayout;

import java.util.HashSet;

/**
 * Supplies tag views to a JFFlowLayout by position. setItemSelected reports whether a position
 * should start selected.
 */
public abstract class TagAdapter<T> {

    public abstract View getView(JFFlowLayout parent, int position, T t);

    public abstract int getCount();

    public abstract T getItem(int position);

    /**
     * 设置某个position应该是选中的
     */
    public abstract boolean setItemSelected(int position, T t);

    /**
     * 选择回调
     */
    public abstract void onItemSelected(int position, View view);

    /**
     * 取消选择回调
     */
    public abstract void onItemUnselected(int position, View view);

    /**
     * Declares no methods.
     */
    public interface OnDataChangedListener {

    }

    public abstract void setOnDataChangedListener(OnDataChangedListener dataChangedListener);

    @Deprecated
    public abstract HashSet<Integer> getSelectedItems();
}
