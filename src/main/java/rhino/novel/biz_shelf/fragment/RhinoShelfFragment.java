/*
 * Shows the bookshelf as a 12-column grid with pull-to-refresh, an edit icon and a reading-history
 * icon. initView must run first: it creates the presenter, binding, adapter and edit helper that
 * the other methods use. Books load through the presenter on refresh, or when the page becomes
 * visible outside edit mode. Each result also shows or hides the edit icon. Edit mode starts from
 * the edit icon or a long press on a book, and selection changes are fed back through the
 * presenter.
 */
package rhino.novel.biz_shelf.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shelf.adapter.ShelfCell;
import app.shelf.model.BooleanHolder;
import app.shelf.presenter.ShelfPresenter;

import com.selbevia.midunovel.common.mvp.presenter.PresenterProviders;
import com.selbevia.midunovel.common.ui.BaseFragment;
import com.selbevia.midunovel.common.utils.NetworkUtils;
import com.zq.view.recyclerview.adapter.cell.CellAdapter;

import java.util.List;

import app.net.error.ApiObserver;
import app.net.error.ApiSubscriber;
import app.component.ComponentLocator;
import app.loading.LoadingView;
import lib.common.framework.core.ui.layout.grid.SpanCalculator;
import app.cell.Cell;

import novel.rhino.service.app.AppService;
import novel.rhino.service.config.ConfigureService;
import novel.rhino.service.report.ReportService;

import org.greenrobot.eventbus.EventBus;

import rhino.novel.biz_shelf.R;
import rhino.novel.biz_shelf.cell.NovelShelfEditHelper;
import rhino.novel.biz_shelf.databinding.FragShelfBinding;

import app.util2.ObjectUtils;

public class RhinoShelfFragment extends BaseFragment implements ShelfView {
    /**
     * Set in initView. loadShelfBooks and startDrag use it with no null check, so they must not
     * run before initView.
     */
    public ShelfPresenter presenter;

    public CellAdapter adapter;
    /**
     * Built on the first getLongClickListener call and reused after that.
     */
    public View.OnLongClickListener longClickListener;
    public NovelShelfEditHelper editHelper;
    public FragShelfBinding binding;

    @Override
    public String getPageName() {
        return "RhinoShelfFragment";
    }

    @Override
    public void reportPageView() {
        super.reportPageView();
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        // The helper is null until initView runs, so no load happens before then. While editing,
        // both the reload and the library_show report are skipped, which keeps the cells being
        // edited in the adapter.
        if (editHelper != null && !editHelper.isEditing()) {
            loadShelfBooks();
            ComponentLocator.getInstance().getComponent(ReportService.class)
                    .reportEvent("library_show");
        }
    }

    @Override
    public void initView(View view) {
        presenter = PresenterProviders.getPresenter(this, ShelfPresenter.class);

        binding = FragShelfBinding.bind(this.getRootViewHelper().getView());
        binding.topLayout.ivEdit.setOnClickListener(v -> {
            // The edit icon passes no view holder, but it goes through the same tab and selection
            // checks as a long press.
            startDrag(null);
        });
        binding.topLayout.ivHistory.setOnClickListener(v -> {
            // 阅读记录
            openReadingLog();
        });

        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 12));
        adapter = new CellAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);

        // Pull-to-refresh reuses loadShelfBooks, whose success and failure callbacks both end the
        // refresh animation.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> loadShelfBooks());
        // 初始化编辑相关操作控件及状态
        editHelper = new NovelShelfEditHelper(this, adapter);
        // On each selection event, the current adapter cells go to the presenter and the returned
        // list replaces them. The edit icon shows only when more than one cell remains: one cell
        // hides it, two show it.
        editHelper.setSelectionListener(new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                binding.refreshLayout.setEnableLoadMore(false);
                List<Cell> cells = presenter.updateBookCells(adapter.getData());
                adapter.setData(cells);
                binding.topLayout.ivEdit.setVisibility(cells.size() > 1 ? View.VISIBLE : View.GONE);
            }
        });

        // Load-more starts off here and is switched off again on each selection event, long press
        // and edit-mode entry.
        binding.refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_shelf;
    }

    @Override
    public View.OnLongClickListener getLongClickListener() {
        if (longClickListener == null) {
            longClickListener = createLongClickListener();
        }
        return longClickListener;
    }

    public final View.OnLongClickListener createLongClickListener() {
        // 书籍长按拖拽
        return view -> {
            // The cell and view holder come from view tags. If either is missing or of another
            // type, nothing is dragged, but returning true still consumes the press.
            Object dragCell = view.getTag(R.id.shelf_adapter_dragging_cell);
            Object viewHolder = view.getTag(R.id.shelf_adapter_dragging_vh);
            binding.refreshLayout.setEnableLoadMore(false);
            if (dragCell instanceof ShelfCell && viewHolder instanceof RecyclerView.ViewHolder) {
                ShelfCell cell = (ShelfCell) dragCell;
                // The cell is flagged as dragging before the helper check, so the flag stays set
                // even when there is no helper.
                cell.setDragging(true);

                if (editHelper == null) {
                    return true;
                }
                if (editHelper.isEditing()) {
                    editHelper.startDrag((RecyclerView.ViewHolder) viewHolder);
                } else {
                    // 未进入编辑状态，开始拖拽时进入编辑状态
                    binding.recyclerView.scrollToPosition(0);
                    startDrag((RecyclerView.ViewHolder) viewHolder);
                }
            }
            return true;
        };
    }

    public void openReadingLog() {
        // With no connection, a toast is shown and the page is neither opened nor reported.
        boolean hasNetWorkConnected = NetworkUtils.isNetworkAvailableLegacy(getContext());
        if (!hasNetWorkConnected) {
            getToastView().showToast(getContext().getString(R.string.network_error_tips));
            return;
        }
        ComponentLocator.getInstance().getComponent(ConfigureService.class)
                .openWebPage(getContext(), "https://m.bookreader.example/hybrid/readinglog.html");
        // 上报
        ComponentLocator.getInstance().getComponent(ReportService.class).reportEventLater("Reading_record_enter", null);
    }

    public void cancelEdit() {
        if (editHelper != null) {
            // Does nothing until initView has created the helper.
            editHelper.finishEdit();
        }
    }

    public final void loadShelfBooks() {
        // Each call subscribes again. On success, the loaded list replaces every adapter cell,
        // refresh stops, and the edit icon shows only for more than one cell. On failure, refresh
        // ends as unsuccessful and the method returns false.
        presenter.loadShelfCells().subscribe(new ApiObserver<List<Cell>>(this) {
            @Override
            public void onSuccess(List<Cell> cells) {
                adapter.setData(cells);

                binding.refreshLayout.finishRefresh();
                binding.topLayout.ivEdit.setVisibility(cells.size() > 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public boolean onFail(Throwable e) {
                // 将刷新状态取消
                binding.refreshLayout.finishRefresh(false);
                return false;
            }
        });
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        // Edit mode starts only when AppService reports tab 1 as current and ObjectUtils finds the
        // presenter's selected cells non-empty. Otherwise nothing happens, for the edit icon too.
        if (ComponentLocator.getInstance().getComponent(AppService.class)
                .getCurrentTab() == 1 && !ObjectUtils.isEmpty(presenter.getSelectedBookCells())) {
            // The BooleanHolder(true) event goes to the default EventBus before any edit-mode
            // change.
            EventBus.getDefault().post(new BooleanHolder(true));
            binding.refreshLayout.setEnableLoadMore(false);
            // The helper gets both the presenter's current span count and a span count newly
            // computed from the context.
            int newSpanCount = SpanCalculator.calculateSpanCount(getContext());
            if (editHelper != null) {
                editHelper.enterEditMode(viewHolder, presenter.getSelectedBookCells(),
                        presenter.getSpanCount(), newSpanCount);
            }
        }
    }

    @Override
    public LoadingView getLoadingView() {
        // Always null, so this fragment gives ShelfView callers no loading view.
        return null;
    }
}
