/*
 * Binds one chapter row of a catalog list: it colours and labels the chapter title, draws a
 * circular download indicator from the chapter's download status, and forwards title and download
 * taps to callbacks set by the owner. The owner sets selectedIndex, nightMode and the two
 * callbacks, and bindData reads them on every bind. While a download is in progress, a repeating
 * timer advances the ring and stops itself after a full turn. Each other status stops the timer.
 */
package catalog.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.selbevia.midunovel.framework.ui.util.ClickCallback;
import com.selbevia.midunovel.framework.ui.widget.CircleProgressBar;
import com.zq.view.recyclerview.viewholder.RVViewHolder;

import app.ui.recycler.item.BindableRvItem;
import lib.base.app.common.util.RepeatTimer;

import rhino.novel.biz_reader.R;
import rhino.novel.biz_reader.api.beans.ChapterBean;

public class CatalogItem extends BindableRvItem<ChapterBean> {

    //记录选中下标
    public int selectedIndex;
    public boolean nightMode;

    public ClickCallback<Integer> itemClickCallback;

    /**
     * Non-null only while the in-progress ring is animating. bindData starts a timer only when
     * this is null, so rebinding a downloading row does not restart the sweep.
     */
    public RepeatTimer animator;
    public DownloadListener2 downloadListener;
    /**
     * Degrees swept so far, shared with the timer callback. Each tick adds 36, so ten ticks reach
     * 360 and end the animation.
     */
    public int progressAngle = 0;

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public final void stopAnimator() {
        if (animator != null) {
            animator.stop();
            animator = null;
        }
    }

    public CatalogItem(ChapterBean mData, int selectedIndex) {
        super(R.layout.item_catalog, mData);
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void bindData(RVViewHolder holder, ChapterBean data) {
        // The normal colour is set first and replaced only for the selected chapter, so a reused
        // row never keeps an earlier selected colour.
        holder.setTextColor(R.id.text_name, ContextCompat.getColor(holder.getView().getContext(),
                nightMode ? R.color.refactor_catalog_item_normal_night : R.color.refactor_catalog_item_normal_day));
        // Compares against the chapter's own index, not the adapter position.
        if (selectedIndex == data.getIndex()) {
            holder.setTextColor(R.id.text_name,
                    ContextCompat.getColor(holder.getView().getContext(),
                            nightMode ? R.color.refactor_catalog_item_selected_night : R.color.refactor_catalog_item_selected_day));
        }
        // The position is read when the row is tapped, not when it is bound. itemClickCallback
        // must be set before any tap.
        holder.getView(R.id.text_name).setOnClickListener(v -> itemClickCallback.clickCallback(holder.getAdapterPosition()));
        // With a tome, the label is the tome, a space and the title, e.g. "Tome 2 Chapter 5";
        // otherwise it is the title alone.
        if (TextUtils.isEmpty(data.getTome())) {
            holder.setText(R.id.text_name, data.getTitle());
        } else {
            holder.setText(R.id.text_name, String.format("%s %s", data.getTome(), data.getTitle()));
        }

        CircleProgressBar progressBar = (CircleProgressBar) holder.getView(R.id.progressBar);
        progressBar.setColors(Color.parseColor(nightMode ? "#66848484" : "#08303741"),
                Color.parseColor(nightMode ? "#FF1F4463" : "#FF1B89ED"));
        switch (data.getDownloadStatus()) {
            case ChapterBean.DOWNLOAD_START://未下载
                stopAnimator();
                progressBar.setProgress(0);
                progressBar.setBackgroundResource(nightMode ? R.drawable.biz_reader_download_start_dark : R.drawable.biz_reader_download_start);
                break;
            case ChapterBean.DOWNLOAD_ING://下载中
                if (animator == null) {
                    animator = new RepeatTimer();
                    progressAngle = 0;
                    progressBar.setBackgroundResource(0);
                    progressBar.setProgress(0);
                    animator.start(300, tick -> {
                        progressAngle += 36;
                        progressBar.setProgress(progressAngle);
                        if (progressAngle >= 360) {
                            stopAnimator();
                        }
                    });
                }
                break;
            case ChapterBean.DOWNLOAD_FINISH://下载完成
                stopAnimator();
                progressBar.setProgress(0);
                progressBar.setBackgroundResource(nightMode ? R.drawable.biz_reader_download_success_dark : R.drawable.biz_reader_download_success);
                break;
        }

        holder.getView(R.id.flDownloadArea).setOnClickListener(v -> {
            // The status is read at tap time, so only chapters that have not started downloading
            // report a tap; rows that are downloading or finished ignore it.
            if (downloadListener != null && data.getDownloadStatus() == ChapterBean.DOWNLOAD_START) {
                downloadListener.onDownloadClicked(data, holder.getAdapterPosition());
            }
        });

    }

    public void setItemClickCallback(ClickCallback<Integer> itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public interface DownloadListener2 {

        void onDownloadClicked(ChapterBean data, int position);

    }

    public void setDownloadListener(DownloadListener2 downloadListener) {
        this.downloadListener = downloadListener;
    }

}
