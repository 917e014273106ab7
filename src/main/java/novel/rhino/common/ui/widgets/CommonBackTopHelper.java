package novel.rhino.common.ui.widgets;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.color.filter.ViewFilter;

/**
 * Back-to-top button of a list: shows the image once the list is scrolled past one screen and
 * scrolls the list back to the top on a click, unless the view filter takes the click.
 */
public class CommonBackTopHelper {

    public final ImageView backTopView;
    public RecyclerView recyclerView;
    public ViewFilter viewFilter;

    public CommonBackTopHelper(ImageView backTopView) {
        this.backTopView = backTopView;
        backTopView.setVisibility(View.GONE);
        backTopView.setOnClickListener(v -> {
            if (viewFilter != null && viewFilter.matches(v)) {
                return;
            }
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
                backTopView.setVisibility(View.GONE);
            }
        });
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                boolean away = rv.computeVerticalScrollOffset() > rv.getHeight();
                backTopView.setVisibility(away ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void setViewFilter(ViewFilter viewFilter) {
        this.viewFilter = viewFilter;
    }
}
