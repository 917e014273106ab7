/*
 * Gives every RecyclerView item the same spacing: a fixed gap to its right and below it, and none
 * above or to its left.
 */
package rhino.novel.biz_store.search.history;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SearchHistoryItemDecoration extends RecyclerView.ItemDecoration {

    public int rightSpace;
    public int bottomSpace;

    public SearchHistoryItemDecoration(int rightSpace, int bottomSpace) {
        this.rightSpace = rightSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The offsets do not depend on position, so the last item in each row also gets the right
        // gap.
        outRect.top = 0;
        outRect.left = 0;
        outRect.right = rightSpace;
        outRect.bottom = bottomSpace;
    }

}
