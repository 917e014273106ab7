/*
 * Hooks that decide whether a view holder may be recycled and that observe scroll deltas.
 */
package app.recycler.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerItemListener {
    boolean isRecyclable(RecyclerView.ViewHolder holder);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
