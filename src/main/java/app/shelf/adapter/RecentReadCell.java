/*
 * Binds the most recently read book into a row spanning 12 columns, showing title, chapter
 * progress, reading time and cover. Tapping it opens the reader for that book and reports a
 * reading-record click with its hash id.
 */
package app.shelf.adapter;

import android.util.Pair;
import android.widget.ImageView;

import com.zq.view.recyclerview.viewholder.RVViewHolder;

import app.component.ComponentLocator;
import app.image2.ImageLoader;
import app.util2.NavigationHelper;

import com.blankj.utilcode.util.MapUtils;

import novel.rhino.service.report.ReportService;

import rhino.novel.biz_shelf.R;
import rhino.novel.biz_shelf.bean.RecentReadBookBean;

public class RecentReadCell extends ShelfCell<RecentReadBookBean> {

    public RecentReadCell(RecentReadBookBean item) {
        super(R.layout.shelf_layout_book_recent_read, 12, item);
    }

    @Override
    public void bindData(RVViewHolder vh, RecentReadBookBean item) {
        vh.setText(R.id.tvTitle, item.getName());
        // The bean's chapter number is shown plus one, so chapter_no 0 appears as progress 1
        // through the reading_progress format string.
        String progress = vh.getView(R.id.tvReadProgress).getContext().getString(R.string.reading_progress, Long.valueOf(item.getChapter_no() + 1L));
        vh.setText(R.id.tvReadProgress, progress);
        vh.setText(R.id.tvTime, item.getReading_time());
        ImageView cover = (ImageView) vh.getView(R.id.ivCover);
        ImageLoader.loadImageOnMainThread(vh.getView().getContext(), item.getCover(), cover, 0, 0, 4);
        vh.itemView.setOnClickListener(v -> {
            NavigationHelper.openReader(vh.itemView.getContext(), item.getHash_id());
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("reading_record_page_click",
                    MapUtils.newHashMap(new Pair<>("bookId", item.getHash_id())));
        });
    }
}
