/*
 * A self-inflating history panel that shows past search keywords as wrapping chips and forwards
 * item, "more" and clear taps to a HistoryClickListener. On attach it registers with the
 * SearchHistoryStore singleton and rebuilds its rows. It unregisters on detach. refreshHistory
 * reads the store's keyword list and refills the shared historyList, collapsed to six entries
 * unless showAll is set. Then it tells the adapter. The panel hides itself when the store has no
 * history.
 */
package rhino.novel.biz_store.search.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.selbevia.midunovel.common.utils.ScreenUtils;

import app.search.history.SearchHistoryStore;
import app.store.model2.TypedItem;
import app.util2.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import rhino.novel.biz_store.R;

public class SearchHistoryLayout extends LinearLayout implements SearchHistoryStore.HistoryListener {

    public SearchHistoryAdapter adapter;
    public RecyclerView historyRecycler;
    public ImageView clearButton;
    /**
     * The same list instance the adapter was built with. refreshHistory clears and refills it in
     * place, so the adapter sees the change only through notifyDataSetChanged.
     */
    public List<TypedItem> historyList = new ArrayList<>();
    /**
     * When false, refreshHistory keeps only the first six keywords. A tap on a type 2 item sets it
     * to true, and nothing here resets it.
     */
    public boolean showAll = false;

    public interface HistoryClickListener {
        void onItemClick(int position, String keyword);
        void onMoreClick();
        void onClearClick();
    }

    public HistoryClickListener listener;

    public SearchHistoryLayout(Context context) {
        super(context);
        setupViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and reloading here picks up history that changed while the panel
        // was detached.
        SearchHistoryStore.getInstance().setListener(this);
        refreshHistory();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SearchHistoryStore.getInstance().removeListener();
    }

    public SearchHistoryLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    @RequiresApi(api = 11)
    public SearchHistoryLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    /**
     * Called by every constructor. It inflates with this view as the parent, so the inflated
     * layout's views become children of this LinearLayout and can be found through root.
     */
    public final void setupViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.biz_store_search_history_layout, this);
        clearButton = root.findViewById(R.id.ivClearHistory);
        clearButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClearClick();
            }
        });

        historyRecycler = root.findViewById(R.id.rec_search_history);
        // Gap of 12 dp to the right of and below each chip, converted to pixels for the current
        // screen.
        historyRecycler.addItemDecoration(new SearchHistoryItemDecoration(
                ScreenUtils.dpToPx(getContext(), 12.0f), ScreenUtils.dpToPx(getContext(), 12.0f)));
        // Chips flow left to right and wrap onto new lines. Vertical scrolling is turned off, so
        // this list does not scroll by itself.
        RecyclerView.LayoutManager layoutManager = new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        historyRecycler.setLayoutManager(layoutManager);
        adapter = new SearchHistoryAdapter(historyList);
        historyRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Positions outside historyList are ignored.
            if (position >= 0 && position < historyList.size()) {
                TypedItem item = historyList.get(position);
                if (item == null) {
                    return;
                }
                // A type 2 item expands the list. The listener is told first, then showAll is set
                // and the rows are rebuilt from the store.
                if (item.getItemType() == 2) {
                    if (listener != null) {
                        listener.onMoreClick();
                    }
                    showAll = true;
                    refreshHistory();
                } else {
                    if (listener != null) {
                        // The position handed on is the index in historyList.
                        listener.onItemClick(position, item.label);
                    }
                }
            }
        });

    }

    public void setHistoryClickListener(HistoryClickListener listener) {
        this.listener = listener;
    }

    public final void hide() {
        setVisibility(View.GONE);
    }

    public final void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * When ObjectUtils.isEmpty reports the store's list empty, the panel is hidden and historyList
     * is left as it was. Otherwise each keyword becomes a type 1 item in store order. Example:
     * with 9 stored keywords, showAll false adds entries 0 to 5, and showAll true adds all 9.
     */
    public final void refreshHistory() {
        List<String> list = SearchHistoryStore.getInstance().getHistory();
        if (ObjectUtils.isEmpty(list)) {
            hide();
        } else {
            show();
            historyList.clear();
            if (showAll) {
                for (int i = 0; i < list.size(); i++) {
                    historyList.add(new TypedItem(list.get(i), 1));
                }
            } else {
                // Collapsed view shows at most six entries
                for (int i = 0; i < list.size() && i < 6; i++) {
                    historyList.add(new TypedItem(list.get(i), 1));
                }
            }
        }

        // The adapter is notified in both branches, including when the panel has just been hidden.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHistoryChanged() {
    }

}
