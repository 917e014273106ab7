/*
 * Binds new-arrival books into rows showing cover, title, brief text and rating, each with a
 * nested horizontal tag list. The tag list starts with a tag built from the book's category and
 * flagged as a category, followed by the book's own tags. Clicking the category opens a category
 * list page. Clicking any other tag opens a tag list page through BrowserService. Both clicks are
 * reported with the book's hash id.
 */
package rhino.novel.biz_store.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.component.ComponentLocator;

import app.config.RequestBuilder;
import app.image2.ImageLoader;
import app.util2.NavigationHelper;

import app.bookdetail.report.BookDetailReporter;

import java.util.ArrayList;
import java.util.List;

import novel.rhino.service.book.bean.StoreBookBean;
import novel.rhino.service.book.bean.TagBean;
import novel.rhino.service.browser.BrowserService;

import rhino.novel.biz_store.R;
import rhino.novel.biz_store.detail.adapter.TagsAdapter;

/**
 * New Arrival
 */
public class NewArrivalAdapter extends BaseQuickAdapter<StoreBookBean, BaseViewHolder> {

    public NewArrivalAdapter(int layoutResId, @Nullable List<StoreBookBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final StoreBookBean item) {

        if (helper == null || item == null) {
            return;
        }

        ImageView ivCover = helper.getView(R.id.ivCover);
        ImageLoader.loadImageOnMainThread(ivCover.getContext(), item.getCover(), ivCover, 0, 0, 4);

        TextView tvTitle = helper.getView(R.id.tvTitle);
        tvTitle.setText(item.getName());

        TextView tvAuthor = helper.getView(R.id.tvAuthor);
        // The author view is given the book's brief, not an author name.
        tvAuthor.setText(item.getBrief());

        TextView tvRate = helper.getView(R.id.tvRate);
        tvRate.setText(item.getRatings_fmt());

        RecyclerView bizBookTagList = helper.getView(R.id.bizBookTagList);
        bindTagList(item, bizBookTagList);
    }

    /**
     * A new TagsAdapter and layout manager are set on every bind, so a recycled row shows only the
     * current book's tags.
     */
    public final void bindTagList(StoreBookBean storeBookBean, RecyclerView bizBookTagList) {
        List<TagBean> tagList = storeBookBean.getTag_list();

        List<TagBean> data = new ArrayList<>();

        // The book's category is shown as the first tag
        TagBean categoryBean = new TagBean();
        categoryBean.setName(storeBookBean.getCategory().getName());
        categoryBean.setId((int) storeBookBean.getCategory().getId());
        categoryBean.isCategory = true;
        data.add(categoryBean);
        // Book tags follow the category, so each tag's index in data is shifted by one: the book's
        // first tag sits at index 1.
        data.addAll(tagList);

        TagsAdapter tagsAdapter = new TagsAdapter(data, 1);
        bizBookTagList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        bizBookTagList.setAdapter(tagsAdapter);
        tagsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The isCategory flag, not the position, decides the route; this method puts the
            // category at index 0.
            if (tagsAdapter.getData().get(position).isCategory) {
                openCategoryPage(tagsAdapter.getData().get(position).getId(), tagsAdapter.getData().get(position).getName(), storeBookBean.getHash_id());
                return;
            }
            BrowserService browserService = ComponentLocator.getInstance().getComponent(BrowserService.class);
            Context context = getContext();
            RequestBuilder builder = RequestBuilder.Factory.fromUrl("https://m.bookreader.example/hybrid/list.html?type=tag");
            // The tag id and name are added as query parameters to the tag list URL; the id
            // becomes a string by concatenation.
            builder.addParam("id", data.get(position).getId() + "");
            builder.addParam("title", data.get(position).getName());
            browserService.openUrl(context, builder.build());
            BookDetailReporter.INSTANCE.reportTagClick(data.get(position).getId() + "", storeBookBean.getHash_id());
        });
    }

    public final void openCategoryPage(int id, String name, String hashid) {
        // Only the title is URL-encoded; the integer id is appended as it is.
        NavigationHelper.openWebPage(getContext(), "https://m.bookreader.example/hybrid/list.html?type=category&id=" + id + "&title=" + Uri.encode(name));
        // Category clicks go through the same tag-click report, with the category id in place of a
        // tag id.
        BookDetailReporter.INSTANCE.reportTagClick(id + "", hashid);
    }

}
