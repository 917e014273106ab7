/*
 * Binds one shelf book into a grid slot spanning 4 columns, showing its title, cover, selection
 * checkbox and overlay, and a flash animation for newly added books. In normal mode a tap opens
 * the reader detail page and reports a click. In edit mode a tap toggles selection and notifies
 * the drag listener.
 */
package app.shelf.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zq.view.recyclerview.viewholder.RVViewHolder;

import app.component.ComponentLocator;
import app.image2.ImageLoader;
import app.shelf.model.BookShelfWrapper;

import com.blankj.utilcode.util.MapUtils;

import novel.rhino.service.report.ReportService;

import rhino.novel.biz_shelf.R;

public class BookGridCell extends ShelfCell<BookCellData> {

    public BookGridCell(BookCellData item) {
        super(R.layout.shelf_layout_book_face_grid, 4, item);
    }

    @Override
    public void onViewDetached(RVViewHolder viewHolder) {
        super.onViewDetached(viewHolder);
    }

    @Override
    public void bindData(RVViewHolder vh, BookCellData item) {
        // Edit mode and selection are copied from the cell's editing and dragging flags on every
        // bind, so they override whatever the data object held before.
        this.item.setSelectMode(isEditing());
        this.item.setSelected(isDragging());
        vh.setText(R.id.tvTitle, item.getBookName());
        ImageView cover = (ImageView) vh.getView(R.id.ivCover);
        ImageLoader.loadImageOnMainThread(vh.getView().getContext(), item.getCoverUrl(), cover, 0, 0, 4);
        ((CheckBox) vh.getView(R.id.cbSelect)).setChecked(item.isSelected());
        // The overlay view is shown only for selected books, matching the checkbox.
        vh.setVisibility(R.id.view_book_cell, item.isSelected() ? View.VISIBLE : View.GONE);

        if (item.isSelectMode()) {
            vh.setVisibility(R.id.cbSelect, View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the checkbox's space, so the layout does not shift
            // when edit mode toggles.
            vh.setVisibility(R.id.cbSelect, View.INVISIBLE);
        }

        vh.itemView.setOnClickListener(v -> {
            if (item.isSelectMode()) {
                ((CheckBox) vh.getView(R.id.cbSelect)).setChecked(!item.isSelected());
                vh.setVisibility(R.id.view_book_cell, !item.isSelected() ? View.VISIBLE : View.GONE);
                item.setSelected(!item.isSelected());
                // The new selection is stored as the dragging flag so the next bindData restores
                // it, and the drag listener is told which cell changed.
                setDragging(item.isSelected());
                if (dragListener != null) {
                    dragListener.onNext(BookGridCell.this);
                }
            } else {
                openBookDetail(vh.itemView, vh.itemView.getContext(), item.getPosition(), item.getWrapper(), item);
            }
        });

        // Books flagged as newly added show the flash animation and tag; otherwise both views are
        // hidden.
        boolean isNewAdd = item.getBook().isNewAdd();
        vh.setVisible(R.id.ivBookShelfCoverFlash, isNewAdd);
        vh.setVisible(R.id.tvBookShelfTag, isNewAdd);

        if (isNewAdd) {
            LottieAnimationView lottieAnimationView = (LottieAnimationView) vh.getView(R.id.ivBookShelfCoverFlash);
            lottieAnimationView.setAnimation(R.raw.book_cover_flash);
            lottieAnimationView.playAnimation();
        }
    }

    public final void openBookDetail(View v, Context context, int pos, BookShelfWrapper booDetail, BookCellData item) {
        // The detail page is opened with the book's hash id, and a bookshelf_click event is
        // reported with the same id.
        ARouter.getInstance().build("/reader/readerDetail")
                .withString("bookId", item.getHashId())
                .navigation(v.getContext());
        ComponentLocator.getInstance().getComponent(ReportService.class).reportData("bookshelf_click",
                MapUtils.newHashMap(new Pair<>("bookId", item.getHashId())));
    }

    @Override
    public boolean isDragEnabled() {
        // Returning true lets ShelfCell install its long-press handler for book cells.
        return true;
    }
}
