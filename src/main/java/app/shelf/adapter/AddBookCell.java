/*
 * Grid cell shown at the end of the shelf; tapping it opens the main screen at index 0 through the
 * app router.
 */
package app.shelf.adapter;

import com.zq.view.recyclerview.viewholder.RVViewHolder;

import app.router.AppRouter;

import app.cell.BaseCell;

import rhino.novel.biz_shelf.R;

public class AddBookCell extends BaseCell {

    public AddBookCell() {
        super(R.layout.shelf_layout_book_face_grid_add, 4);
    }

    @Override
    public void bindView(RVViewHolder vh) {
        vh.itemView.setOnClickListener(v -> new AppRouter(vh.itemView.getContext()).openMain(0));
    }
}
