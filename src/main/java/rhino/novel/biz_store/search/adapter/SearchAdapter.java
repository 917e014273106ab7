/*
 * RecyclerView adapter over search rows of two types. Type 1 rows are one-line suggestions reading
 * "name - author". Type 2 rows are full book cards with cover, title, author, rating, category and
 * up to two tags. Each title and author text passes through highlight, which colors every
 * case-insensitive match of the keyword the activity last set. The category and tag labels open
 * web list pages filtered by their id.
 */
package rhino.novel.biz_store.search.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.Logger;
import app.image2.ImageLoader;
import app.util2.NavigationHelper;
import app.util2.ObjectUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import novel.rhino.service.book.bean.BookInfoBean;

import rhino.novel.biz_store.R;
import rhino.novel.biz_store.search.bean.SearchItemBean;

public class SearchAdapter extends BaseMultiItemQuickAdapter<SearchItemBean, BaseViewHolder> {

    /**
     * Set by the activity before each search or suggestion request; a null value makes highlight
     * return the text uncolored.
     */
    public String keyword;

    public SearchAdapter(List<SearchItemBean> items) {
        super(items);
        // The numbers match SearchItemBean.getItemType() and the dataType values the activity
        // passes.
        addItemType(2, R.layout.search_result_item);
        addItemType(1, R.layout.search_suggest_item);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SearchItemBean searchItemBean) {
        int itemType = searchItemBean.getItemType();
        switch (itemType) {
            case 2: {
                bindBookItem(baseViewHolder, searchItemBean.getBookInfoBean());

                break;
            }
            case 1: {
                bindSuggestion(baseViewHolder, searchItemBean.getBookInfoBean());

                break;
            }
            // Rows of any other type are left unbound.
            default:

                break;

        }

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final void bindSuggestion(BaseViewHolder holder, BookInfoBean bookInfoBean) {
        if (holder == null || bookInfoBean == null) {
            return;
        }
        // A book named "Tale" by "Ann" shows as "Tale - Ann", and the keyword may be colored in
        // either part.
        String name = bookInfoBean.getName() + " - " + bookInfoBean.getAuthor();
        Logger.log("book text :" + name);
        TextView textView = holder.getView(R.id.tvTitle);
        textView.setText(highlight(Color.parseColor("#FF228EF0"), name, keyword));
    }

    public final void bindBookItem(BaseViewHolder holder, BookInfoBean bookInfoBean) {
        if (holder == null || bookInfoBean == null) {
            return;
        }
        //封面
        ImageView coverView = holder.getView(R.id.ivCover);
        // Cover load is unconditional, so the cover is refreshed on every bind.
        ImageLoader.loadImageOnMainThread(coverView.getContext(), bookInfoBean.getCover(), coverView, 0, 0, 4);
        //书名
        if (!ObjectUtils.isEmpty(bookInfoBean.getName())) {
            TextView textView = holder.getView(R.id.tvTitle);
            textView.setText(highlight(Color.parseColor("#FF228EF0"), bookInfoBean.getName(), keyword));
        }
        //作者
        if (!ObjectUtils.isEmpty(bookInfoBean.getAuthor())) {
            TextView textView = holder.getView(R.id.tvAuthor);
            textView.setText(highlight(Color.parseColor("#FF228EF0"), bookInfoBean.getAuthor(), keyword));
        }
        //评分
        RatingBar ratingBar = holder.getView(R.id.ratingBar);
        // Scales the raw rating by 10/100, i.e. divides it by 10: a rating of 45 gives 4.5 stars,
        // shown as "4.5".
        float score = bookInfoBean.getRatings() * 10.0f / 100f;
        ratingBar.setRating(score);
        TextView scoreView = holder.getView(R.id.tvRate);
        scoreView.setText(score + "");
        //类别
        TextView tagView1 = holder.getView(R.id.tvTag1);
        // The category label is hidden when the category or its name is empty. Otherwise it opens
        // a list page of type category, passing the category id and the URL-encoded name as title.
        if (ObjectUtils.isEmpty(bookInfoBean.getCategory())
                || ObjectUtils.isEmpty(bookInfoBean.getCategory().getName())) {
            tagView1.setVisibility(View.GONE);
        } else {
            tagView1.setVisibility(View.VISIBLE);
            tagView1.setText(bookInfoBean.getCategory().getName());
            tagView1.setOnClickListener(v -> NavigationHelper.openWebPage(tagView1.getContext(), "https://m.bookshelf.example/hybrid/list.html?type=category&id=" + bookInfoBean.getCategory().getId() + "&title=" + Uri.encode(bookInfoBean.getCategory().getName())));
        }
        //标签
        TextView tagView2 = holder.getView(R.id.tvTag2);
        TextView tagView3 = holder.getView(R.id.tvTag3);
        // Both tag views are reset to hidden first, so a recycled card does not keep old tags.
        // Only the first two tags are shown; any further ones are ignored.
        tagView2.setVisibility(View.GONE);
        tagView3.setVisibility(View.GONE);
        if (!ObjectUtils.isEmpty(bookInfoBean.getTag_list())) {
            tagView2.setText(bookInfoBean.getTag_list().get(0).getName());
            tagView2.setVisibility(View.VISIBLE);
            tagView2.setOnClickListener(v -> NavigationHelper.openWebPage(tagView2.getContext(), "https://m.bookshelf.example/hybrid/list.html?type=tag&id=" + bookInfoBean.getTag_list().get(0).getId() + "&title=" + Uri.encode(bookInfoBean.getTag_list().get(0).getName())));
            if (bookInfoBean.getTag_list().size() > 1) {
                tagView3.setText(bookInfoBean.getTag_list().get(1).getName());
                tagView3.setVisibility(View.VISIBLE);
                tagView3.setOnClickListener(v -> NavigationHelper.openWebPage(tagView2.getContext(), "https://m.bookshelf.example/hybrid/list.html?type=tag&id=" + bookInfoBean.getTag_list().get(1).getId() + "&title=" + Uri.encode(bookInfoBean.getTag_list().get(1).getName())));
            }
        }
    }

    /**
     * 高亮显示关键字
     */
    public SpannableString highlight(int color, String text, String keyword) {
        // The span string wraps the text as given, so colored ranges keep the original letter
        // case.
        SpannableString spannableString = new SpannableString(text);
        // Null or empty text returns at once, with no spans.
        if (ObjectUtils.isEmpty(text)) {
            return spannableString;
        }
        try {
            // A keyword of exactly "." is matched character by character, and each dot gets its
            // own span.
            if (TextUtils.equals(keyword, ".")) {
                for (int i = 0; i < text.length(); i++) {
                    if (text.charAt(i) == '.') {
                        ForegroundColorSpan what = new ForegroundColorSpan(color);
                        spannableString.setSpan(what, i, i + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else {
                // The text and the keyword are both lowercased so that matching ignores case. The
                // match offsets are then applied to the unchanged span string.
                text = text.toLowerCase();  //将文本全部转换为小写
                // 通过java的正则表达式来匹配
                Pattern p = Pattern.compile(Pattern.quote(keyword.toLowerCase()));
                Matcher m = p.matcher(text);
                // Every non-overlapping match is colored. For text "Moon Moor" and keyword "mo",
                // spans cover 0..2 and 5..7.
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    ForegroundColorSpan what = new ForegroundColorSpan(color);
                    spannableString.setSpan(what, start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return spannableString;
    }
}
