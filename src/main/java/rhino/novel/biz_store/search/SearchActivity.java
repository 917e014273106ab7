/*
 * Search screen for books. Each edit of the input is debounced for 500 ms and, when non-empty,
 * asks the presenter for suggestions. The search button, the IME search action and a tap on a
 * history entry run a full search instead. The presenter answers through showResults, which hides
 * history, reports one show event per book and refills the items list that the adapter was built
 * on. A one-shot suppressSearch flag drops the debounced edit caused by a history tap. Tapping a
 * row opens the book detail and reports a click.
 */
package rhino.novel.biz_store.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selbevia.midunovel.common.mvp.presenter.PresenterProviders;
import com.selbevia.midunovel.common.ui.BaseActivity;
import com.selbevia.midunovel.common.utils.RxJavaUtils;

import app.component.ComponentLocator;
import app.text.watcher.TextChangeObservable;
import app.util2.KeyboardUtils;
import app.util2.MenuDialogHelper;
import app.util2.NavigationHelper;
import app.util2.ObjectUtils;
import app.store.search.SearchPresenter;
import app.search.history.SearchHistoryStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import novel.rhino.service.book.bean.BookInfoBean;
import novel.rhino.service.report.ReportService;

import rhino.novel.biz_store.R;
import rhino.novel.biz_store.databinding.ActivitySearchBinding;
import rhino.novel.biz_store.search.adapter.SearchAdapter;
import rhino.novel.biz_store.search.bean.SearchItemBean;
import rhino.novel.biz_store.search.history.SearchHistoryLayout;

@Route(path = "/home/search")
public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchView {

    public ActivitySearchBinding binding;
    public SearchAdapter adapter;
    public SearchPresenter presenter;
    /**
     * Last submitted query, set by the IME action, the search button or a history tap.
     */
    public String keyword;
    /**
     * The same instance is handed to SearchAdapter, so it is cleared and refilled in place and
     * never reassigned; otherwise the adapter would keep showing the old list.
     */
    public List<SearchItemBean> items = new ArrayList<>();
    /**
     * One-shot flag: set by a history tap, consumed and reset by the next debounced text emission.
     */
    public boolean suppressSearch = false;

    @Override
    @SuppressLint("CheckResult")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.backIcon.setOnClickListener(this);
        binding.searchText.setOnClickListener(this);
        // Starts hidden because the input starts empty; afterTextChanged keeps it in step with the
        // text from then on.
        binding.clearIcon.setVisibility(View.GONE);
        binding.clearIcon.setOnClickListener(this);
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    binding.clearIcon.setVisibility(View.GONE);
                } else {
                    binding.clearIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // KEYCODE_UNKNOWN is 0, the same value as EditorInfo.IME_ACTION_UNSPECIFIED, so
            // actions with no specific id also search. Returning true consumes every action,
            // including the ones ignored here.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == KeyEvent.KEYCODE_UNKNOWN) {
                keyword = binding.searchInput.getText().toString().trim();
                adapter.setKeyword(keyword);
                presenter.search(keyword);
            }
            return true;
        });
        // Subscribed before adapter and presenter are assigned further down, hence the null checks
        // inside. Because of the debounce, only text left still for 500 ms is handled: typing
        // "abc" quickly gives one request for "abc".
        Observable.create(new TextChangeObservable(binding.searchInput))
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(RxJavaUtils.ioToMainTransformer())
                .subscribe(text -> {
                    if (suppressSearch) {
                        suppressSearch = false;
                        return;
                    }
                    // Any real edit clears the no-results state left by an earlier search.
                    binding.emptyLayout.setVisibility(View.GONE);
                    if (ObjectUtils.isEmpty(text)) {
                        // Empty text empties the list instead of querying.
                        clearSuggestions();
                    } else {
                        if (adapter != null) {
                            adapter.setKeyword(text);
                        }
                        if (presenter != null) {
                            //持续输入文字时发起联想查询
                            presenter.loadSuggestions(text);
                        }
                    }
                });
        binding.searchHistory.setHistoryClickListener(new SearchHistoryLayout.HistoryClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                // setText also feeds the debounced stream, which later emits this same text.
                binding.searchInput.setText(text);
                binding.searchInput.setSelection(binding.searchInput.getText().length());
                // Runs the search branch of onClick, which searches for the text just set.
                binding.searchText.performClick();
                keyword = text;
                // Set after setText but well inside the 500 ms debounce. The emission for this
                // text then sees the flag, clears it and is dropped, so a suggestion request does
                // not replace the search results.
                suppressSearch = true;
                SearchHistoryStore.getInstance().addKeyword(keyword);
            }

            @Override
            public void onClearClick() {
                String[] items = {getString(R.string.clear_search_history)};
                int[] itemsColor = {R.color.color_FFF85F5F};
                MenuDialogHelper.showMenuDialog(
                        SearchActivity.this,
                        items,
                        itemsColor,
                        getString(R.string.clear_search_history_tips),
                        getString(R.string.cancel_op),
                        position -> {
                            // Any picked entry other than -1 clears the stored history and hides
                            // its view.
                            if (position != -1) {
                                SearchHistoryStore.getInstance().clear();
                                binding.searchHistory.setVisibility(View.GONE);
                            }
                        }
                );
            }

            @Override
            public void onMoreClick() {

            }
        });
        binding.resultList.setLayoutManager(new CustomLinearLayoutManager(this));
        adapter = new SearchAdapter(items);
        binding.resultList.setAdapter(adapter);
        // The presenter calls back through showResults, so it must exist before the first search
        // or edit reaches it.
        presenter = PresenterProviders.getPresenter(this, SearchPresenter.class);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against a click position that no longer fits the list after a refill.
            if (position < 0 || position >= items.size()) {
                return;
            }
            SearchItemBean searchItemBean = items.get(position);
            String bookId = searchItemBean.getBookInfoBean().getHash_id();
            NavigationHelper.openBookDetail(this, bookId);
            Map<String, Object> params = new HashMap<>();
            params.put("book_id", bookId);
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("search_book_click", params);
        });
        binding.searchInput.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void clearSuggestions() {
        // An empty type-1 list hides history and blanks the list, which is the state for empty
        // input.
        showResults(new ArrayList<>(), 1);
    }

    @Override
    public void showResults(List<SearchItemBean> items, int dataType) {
        // History is hidden for every answer, including empty ones.
        binding.searchHistory.setVisibility(View.GONE);
        reportBookShow(items);
        // Type 1 means suggestions and type 2 means search results; any other value only hides
        // history and reports.
        if (dataType == 1) {
            showSuggestions(items);
        } else if (dataType == 2) {
            showSearchResults(items);
        }
    }

    /**
     * Sends one search_book_show event per item each time a list is shown, for suggestions and
     * results alike; null or empty lists send nothing.
     */
    public final void reportBookShow(List<SearchItemBean> items) {
        if (ObjectUtils.isEmpty(items)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            SearchItemBean searchItemBean = items.get(i);
            BookInfoBean book = searchItemBean.getBookInfoBean();
            Map<String, Object> params = new HashMap<>();
            params.put("book_id", book.getHash_id());
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("search_book_show", params);
        }
    }

    public final void showSearchResults(List<SearchItemBean> items) {
        // An empty result shows the empty layout and hides the list while leaving items as they
        // were; the keyboard is hidden either way.
        if (ObjectUtils.isEmpty(items)) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.resultList.setVisibility(View.GONE);
        } else {
            binding.resultList.setVisibility(View.VISIBLE);
            this.items.clear();
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
        KeyboardUtils.hideKeyboard(this);
    }

    public final void showSuggestions(List<SearchItemBean> items) {
        // There is no empty state here: an empty list just shows no rows.
        binding.resultList.setVisibility(View.VISIBLE);
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public String getPageName() {
        return "SearchActivity";
    }

    @Override
    public void onClick(View v) {
        if (v == binding.backIcon) {
            finish();
        } else if (v == binding.searchText) {
            // Unlike the IME action, this text is not trimmed before searching.
            keyword = binding.searchInput.getText().toString();
            adapter.setKeyword(keyword);
            presenter.search(keyword);
        } else if (v == binding.clearIcon) {
            // Clearing the text also hides the clear icon through the watcher and, after the
            // debounce, empties the list.
            binding.searchInput.setText("");
            binding.emptyLayout.setVisibility(View.GONE);
        }
    }
}
