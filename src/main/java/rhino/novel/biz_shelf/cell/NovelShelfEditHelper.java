/*
 * Runs edit mode for a shelf list shown through a CellAdapter. enterEditMode adds an edit bar to
 * the activity's content view and installs selectionObserver as the drag listener of each
 * BookGridCell. Cells report selection by emitting themselves with isDragging true or false, and
 * selectedItems, shared by every method, records the current choice. The bar's buttons cancel,
 * toggle select all, or delete through the BookShelfDeleter presenter. Exiting resets cell states,
 * clears the selection and removes the bar. The helper itself is the BaseView given to the
 * presenter and the delete observer, delegating to the host fragment.
 */
package rhino.novel.biz_shelf.cell;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selbevia.midunovel.common.mvp.presenter.PresenterProviders;
import com.selbevia.midunovel.common.ui.BaseActivity;
import com.selbevia.midunovel.common.ui.BaseFragment;
import com.zq.view.recyclerview.adapter.cell.CellAdapter;

import app.net.error.ApiObserver;
import app.net.error.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;

import app.shelf.adapter.BookGridCell;
import app.shelf.adapter.BookShelfDeleter;
import app.shelf.adapter.ShelfCell;
import app.shelf.model.BooleanHolder;

import app.cell.Cell;

import org.greenrobot.eventbus.EventBus;

import rhino.novel.biz_shelf.R;

public class NovelShelfEditHelper extends EditBaseView {
    public final CellAdapter adapter;
    public final Activity activity;
    public final BookShelfDeleter presenter;
    public View editBarView;
    public TextView titleText;
    public TextView selectAllText;
    public TextView deleteText;
    public boolean editing;

    /**
     * Only cells of type BookGridCell are ever added here. The list is emptied on exit, on clear,
     * on select all and after a successful delete.
     */
    public List<Cell> selectedItems = new ArrayList<>();

    public ItemTouchHelper itemTouchHelper;
    public ApiSubscriber<ShelfCell> selectionObserver;
    public ApiSubscriber selectionListener;
    public BaseFragment hostFragment;
    /**
     * Number of adapter items that cannot be selected, subtracted from the item count in
     * isAllSelected.
     */
    public int headerCount;

    public NovelShelfEditHelper(BaseFragment fragment, CellAdapter adapter) {
        super(fragment);
        this.hostFragment = fragment;
        this.activity = fragment.getHostActivity();
        this.adapter = adapter;
        // The presenter is bound to this helper as its view, so presenter calls reach the host
        // fragment through the delegating methods.
        this.presenter = PresenterProviders.getPresenter(this, BookShelfDeleter.class);
        selectionObserver = new ApiSubscriber<ShelfCell>() {
            @Override
            public void onNext(ShelfCell cell) {
                super.onNext(cell);
                // A dragging cell counts as selected. Otherwise its first equal entry is removed,
                // which does nothing if it was never added.
                if (cell.isDragging()) {
                    selectedItems.add(cell);
                } else {
                    selectedItems.remove(cell);
                }
                refreshEditBar();
            }
        };
    }

    public void setSelectionListener(ApiSubscriber observer) {
        this.selectionListener = observer;
    }

    /**
     * The bar must be shown first, because showEditBar binds titleText and the other views that
     * initSelectionState's refresh writes to. The adapter gets the items before adapter.getData() is
     * scanned.
     */
    public void enterEditMode(RecyclerView.ViewHolder viewHolder, List<Cell> items, int headerCount, int height) {
        showEditBar(height);
        this.headerCount = headerCount;
        editing = true;
        adapter.setData(items);
        initSelectionState();
        // A drag starts only when an ItemTouchHelper has been assigned to the public field.
        if (itemTouchHelper != null) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    public void finishEdit() {
        exitEditMode();
        boolean isBaseActivity = activity instanceof BaseActivity;
        // The BooleanHolder(false) event is posted only when a selection listener is set, and that
        // listener receives an empty string.
        if (selectionListener != null) {
            selectionListener.onNext("");
            EventBus.getDefault().post(new BooleanHolder(false));
        }
    }

    /**
     * Cell states are reset before the selection list is cleared, and the bar is detached from the
     * content view.
     */
    public final void exitEditMode() {
        editing = false;
        resetCellStates();
        selectedItems.clear();
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        rootView.removeView(editBarView);
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * Only BookGridCell entries are unmarked, and a full data refresh then redraws every cell.
     */
    public final void clearSelection() {
        for (int i = 0; i < selectedItems.size(); i++) {
            Cell cell = selectedItems.get(i);
            if (cell instanceof BookGridCell) {
                ((BookGridCell) cell).setDragging(false);
            }
        }
        selectedItems.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Every ShelfCell is reset, not only BookGridCell. The listener is detached so later state
     * changes no longer reach selectionObserver.
     */
    public final void resetCellStates() {
        List<Cell> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            Cell cell = items.get(i);
            if (!(cell instanceof ShelfCell)) {
                continue;
            }
            ShelfCell shelfCell = (ShelfCell) cell;
            shelfCell.setEditing(false);
            shelfCell.setDragging(false);
            shelfCell.setDragListener(null);
        }
    }

    /**
     * Cells already dragging when edit mode starts are counted as selected. With two such cells,
     * the title shows 2.
     */
    public final void initSelectionState() {
        List<Cell> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            Cell cell = items.get(i);
            if (cell instanceof BookGridCell) {
                BookGridCell shelfCell = ((BookGridCell) cell);
                if (shelfCell.isDragging()) {
                    selectedItems.add(cell);
                }
                shelfCell.setDragListener(selectionObserver);
            }
        }
        refreshEditBar();
    }

    /**
     * The bar is inflated only once and then reused. It is detached from any old parent first,
     * since Android refuses to add a view that still has a parent.
     */
    public final void showEditBar(int topSpace) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        if (editBarView == null) {
            editBarView = LayoutInflater.from(hostFragment.getContext()).inflate(R.layout.shelf_novel_shelf_edit, rootView, false);
            bindViews(editBarView);
        }
        if (editBarView.getParent() != null) {
            ((ViewGroup) editBarView.getParent()).removeView(editBarView);
        }
        rootView.addView(editBarView);
    }

    public final void bindViews(View editBar) {
        titleText = editBar.findViewById(R.id.tv_title);
        selectAllText = editBar.findViewById(R.id.tv_select);
        deleteText = editBar.findViewById(R.id.tv_delete);
        TextView cancelText = editBar.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(v -> finishEdit());
        // Toggles the whole selection, then refreshes the count and the button labels to match.
        selectAllText.setOnClickListener(v -> {
            if (isAllSelected()) {
                clearSelection();
            } else {
                selectAllCells();
            }
            refreshEditBar();
        });
        // Tapping delete with nothing selected does nothing.
        deleteText.setOnClickListener(v -> {
            if (selectedItems.size() == 0) {
                return;
            }
            deleteSelectedItems();
        });
    }

    /**
     * Clearing first keeps repeated select-all taps from adding the same cell twice.
     */
    public final void selectAllCells() {
        selectedItems.clear();
        for (int i = 0; i < adapter.getData().size(); i++) {
            Cell cell = adapter.getData().get(i);
            if (cell instanceof BookGridCell) {
                ((BookGridCell) cell).setDragging(true);
                selectedItems.add(cell);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public final void refreshEditBar() {
        updateSelectedCount();
        updateActionButtons();
    }

    /**
     * With 10 adapter items and headerCount 1, this is true once 9 cells are selected.
     */
    public final boolean isAllSelected() {
        return selectedItems.size() == adapter.getItemCount() - headerCount;
    }

    public final void updateSelectedCount() {
        // Skips the refresh when the fragment has no context, which also avoids writing to the
        // title view.
        if (getHostContext() == null) {
            return;
        }
        int selectedNumber = selectedItems.size();
        titleText.setText(getHostContext().getString(R.string.selected_number, selectedNumber));
    }

    public final void updateActionButtons() {
        if (hostFragment.getContext() == null) {
            return;
        }
        // The delete label uses one color resource when nothing is selected and another when at
        // least one cell is selected.
        if (selectedItems.isEmpty()) {
            deleteText.setTextColor(ContextCompat.getColor(hostFragment.getContext(), R.color.common_color_B8BDC2));
        } else {
            deleteText.setTextColor(ContextCompat.getColor(hostFragment.getContext(), R.color.common_color_F85F5F));
        }
        if (isAllSelected()) {
            selectAllText.setText(R.string.deselect_all);
        } else {
            selectAllText.setText(R.string.select_all);
        }
    }

    public final void deleteSelectedItems() {
        if (selectedItems.size() == 0) {
            return;
        }
        // On success the selected cells are passed to adapter.removeAll before the list is cleared, then
        // edit mode ends and the listener is notified.
        presenter.deleteBooks(selectedItems)
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object o) {
                        adapter.removeAll(selectedItems);
                        selectedItems.clear();
                        refreshEditBar();
                        finishEdit();
                    }

                    @Override
                    public boolean onFail(Throwable e) {
                        return true;
                    }
                });
    }

    /**
     * Does nothing unless an ItemTouchHelper has been assigned.
     */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (itemTouchHelper != null) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }
}
