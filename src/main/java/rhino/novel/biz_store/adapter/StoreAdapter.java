/*
 * Renders the book store home page as a vertical list of section items. convert reads each item's
 * type and hands the matching part of the bean to a section-specific bind method. Most sections
 * fill a nested RecyclerView with a small child adapter and hide their root view when their data
 * is empty. On a tap they open a book detail or list page and report an analytics event. The
 * banner section also runs a five-second RxJava timer; its handle, the current page and the
 * auto-scroll flag live in fields shared by the page listener, the timer and the public timer
 * controls.
 */
package rhino.novel.biz_store.adapter;

import android.graphics.Rect;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selbevia.midunovel.common.utils.ScreenUtils;
import com.rd.PageIndicatorView;

import app.image2.ImageLoader;
import app.util2.NavigationHelper;
import app.util2.ObjectUtils;

import app.component.ComponentLocator;

import app.store.report.ExposureReporter;
import app.store.home.StorePresenter;

import com.blankj.utilcode.util.MapUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import novel.rhino.service.book.BookStoreService;
import novel.rhino.service.book.bean.StoreBookBean;
import novel.rhino.service.config.ColdStartService;
import novel.rhino.service.report.ReportService;

import rhino.novel.biz_store.CustomStaggeredGridLayoutManager;
import rhino.novel.biz_store.R;
import rhino.novel.biz_store.bean.BannerBean;
import rhino.novel.biz_store.bean.CategoryHotBean;
import rhino.novel.biz_store.bean.CustomBookBean;
import rhino.novel.biz_store.bean.RhinoStoreBean;

/**
 * Multi-type adapter: each section item gets its layout from its item type, and LoadMoreModule
 * lets the adapter library attach load-more paging at the end of the list.
 */
public class StoreAdapter extends BaseMultiItemQuickAdapter<RhinoStoreBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Used by the You Might Like refresh controls to ask for that section's data again.
     */
    public StorePresenter presenter;

    /**
     * Handle of the one banner timer this adapter tracks; null when none runs, so
     * cancelBannerTimer can stop the old timer before a rebind starts a new one.
     */
    public Disposable disposable;
    /**
     * Index of the banner page last selected; onPageSelected writes it and the timer reads it to
     * choose the next page.
     */
    public int currentPosition = 0;
    /**
     * When false, the timer keeps ticking but skips page changes; disableAutoScroll and
     * enableAutoScroll flip it.
     */
    public boolean autoScroll = true;

    /**
     * Registers one layout for each of the nine section types, and convert has a case for each of
     * the same nine constants.
     */
    public StoreAdapter(@Nullable List<RhinoStoreBean> data, @NonNull StorePresenter presenter) {
        super(data);
        this.presenter = presenter;
        addItemType(RhinoStoreBean.STORE_TYPE_BANNER, R.layout.store_item_banner);
        addItemType(RhinoStoreBean.STORE_TYPE_YOU_MIGHT_LIKE, R.layout.store_item_you_might_like);
        addItemType(RhinoStoreBean.STORE_TYPE_BEST_ON_RHINO, R.layout.store_item_best_on_rhino);
        addItemType(RhinoStoreBean.STORE_TYPE_NEW_ARRIVAL, R.layout.store_item_new_arrivals);
        addItemType(RhinoStoreBean.STORE_TYPE_TOP_OF_GENRES, R.layout.store_item_top_of_genres);
        addItemType(RhinoStoreBean.STORE_TYPE_TAGS, R.layout.store_item_popular_tags);
        addItemType(RhinoStoreBean.STORE_TYPE_CUSTOM_BOOK, R.layout.store_item_custom_book);
        addItemType(RhinoStoreBean.STORE_TYPE_CUSTOM_FEED_WITH_TITLE, R.layout.store_item_feed_title);
        addItemType(RhinoStoreBean.STORE_TYPE_CUSTOM_FEED_WITHOUT_TITLE, R.layout.store_item_feed);
    }

    @Override
    public void convert(BaseViewHolder helper, RhinoStoreBean item) {
        if (helper == null && item == null) {
            return;
        }
        // Each case passes only the part of the bean its section needs; an unknown type leaves the
        // inflated view as it is.
        switch (item.getItemType()) {
            case RhinoStoreBean.STORE_TYPE_BANNER:
                bindBanners(helper, item.getBanners());
                break;
            case RhinoStoreBean.STORE_TYPE_BEST_ON_RHINO:
                bindBestOnRhino(helper, item.getBestOnRhinoBean());
                break;
            case RhinoStoreBean.STORE_TYPE_NEW_ARRIVAL:
                bindNewArrivals(helper, item.getNewArrivalBean());
                break;
            case RhinoStoreBean.STORE_TYPE_TOP_OF_GENRES:
                bindTopOfGenres(helper, item.getTopGenreBean(), item.getTopOfGenreTitle(), item.getTopOfGenreId());
                break;
            case RhinoStoreBean.STORE_TYPE_CUSTOM_BOOK:
                bindCustomBook(helper, item.getCustomBookBean());
                break;
            case RhinoStoreBean.STORE_TYPE_TAGS:
                bindPopularTags(helper, item.getTagBeans());
                break;
            case RhinoStoreBean.STORE_TYPE_YOU_MIGHT_LIKE:
                bindYouMightLikeSection(helper, item.getYouMightLikeBean());
                break;
            case RhinoStoreBean.STORE_TYPE_CUSTOM_FEED_WITH_TITLE:
                // Feed content comes as two item types: one carries only the heading text, the
                // other the book list, both read from public fields.
                bindRecommendTitle(helper, item.feedTitle);
                break;
            case RhinoStoreBean.STORE_TYPE_CUSTOM_FEED_WITHOUT_TITLE:
                bindRecommendList(helper, item.feedList);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the feed heading and reports a show event each time this item is bound; a null holder
     * or an empty title skips both.
     */
    public final void bindRecommendTitle(@Nullable BaseViewHolder helper, String feedTitle) {
        if (helper == null || ObjectUtils.isEmpty(feedTitle)) {
            return;
        }
        helper.setText(R.id.tvRecommendTitle, feedTitle);
        ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("discover_recommend_show");
    }

    /**
     * Shows the feed books in a vertical list; a null or empty feed returns before the holder is
     * touched.
     */
    public final void bindRecommendList(final BaseViewHolder helper, final List<StoreBookBean> feedList) {
        if (feedList == null || ObjectUtils.isEmpty(feedList)) {
            return;
        }
        RecyclerView recyclerView = helper.getView(R.id.rvRecommendList);
        // Written with its full name because this package has its own class called
        // YouMightLikeAdapter; this one comes from the detail package and takes its rows through
        // setNewInstance.
        rhino.novel.biz_store.detail.adapter.YouMightLikeAdapter adapter =
                new rhino.novel.biz_store.detail.adapter.YouMightLikeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(feedList);
        // Reads the tapped book from the child adapter's own data, opens its detail through
        // BookStoreService and reports the click with that book's hash id.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            ComponentLocator.getInstance().
                    getComponent(BookStoreService.class).
                    openBookDetail(getContext(), (adapter.getData()).get(position).getHash_id());
            ComponentLocator.getInstance().
                    getComponent(ReportService.class).
                    reportData("discover_recommend_click",
                            MapUtils.newHashMap(new Pair<String,Object>("bookId",(adapter.getData()).get(position).getHash_id())));
        });
    }

    /**
     * Shows recommended books in a four-column grid. The root is set visible again on non-empty
     * data because a recycled holder may have been hidden by an earlier bind of an empty list.
     */
    public final void bindYouMightLikeSection(BaseViewHolder helper, final List<StoreBookBean> youMightLike) {
        if (ObjectUtils.isEmpty(youMightLike)) {
            helper.getView(R.id.clRoot).setVisibility(View.GONE);
            return;
        } else {
            helper.getView(R.id.clRoot).setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = helper.getView(R.id.rvContent);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        // Added only once per RecyclerView; rebinding a recycled holder would otherwise stack
        // decorations and multiply the spacing. Each cell gets 6 dp on both sides and 20 dp below.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.left = ScreenUtils.dp2px(view.getContext(), 6f);
                    outRect.right = ScreenUtils.dp2px(view.getContext(), 6f);
                    outRect.top = 0;
                    outRect.bottom = ScreenUtils.dp2px(view.getContext(), 20f);
                }
            });
        }
        YouMightLikeAdapter adapter = new YouMightLikeAdapter(R.layout.book_item_you_might_like, youMightLike);
        recyclerView.setAdapter(adapter);
        // position indexes the same list that was given to the adapter, so it maps straight to the
        // tapped book; the click is reported before the detail page opens.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Map<String, Object> params = new HashMap<>();
            params.put("bookId", youMightLike.get(position).getHash_id());
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("discover_youmightlike_click", params);
            NavigationHelper.openBookDetail(recyclerView.getContext(), youMightLike.get(position).getHash_id());
        });
        // The refresh label and the refresh icon get the same handler: restart the rotation
        // animation, ask the presenter to reload this section, and report the refresh.
        final ImageView ivRefresh = helper.getView(R.id.ivRefresh);
        helper.getView(R.id.tvRefresh).setOnClickListener(v -> {
            // Clearing first makes a repeated tap restart the spin from its beginning.
            ivRefresh.clearAnimation();
            Animation operatingAnim = AnimationUtils.loadAnimation(ivRefresh.getContext(), R.anim.biz_store_rotate_refresh);
            ivRefresh.startAnimation(operatingAnim);
            presenter.loadYouMightLike();
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("discover_youmightlike_refresh", null);
        });
        helper.getView(R.id.ivRefresh).setOnClickListener(v -> {
            ivRefresh.clearAnimation();
            Animation operatingAnim = AnimationUtils.loadAnimation(ivRefresh.getContext(), R.anim.biz_store_rotate_refresh);
            ivRefresh.startAnimation(operatingAnim);
            presenter.loadYouMightLike();
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("discover_youmightlike_refresh", null);
        });
    }

    /**
     * Shows tag chips in a staggered grid of two rows that scrolls sideways; the root is hidden
     * for an empty list and shown otherwise.
     */
    public final void bindPopularTags(BaseViewHolder helper, final List<CategoryHotBean> tagBeans) {
        if (ObjectUtils.isEmpty(tagBeans)) {
            helper.getView(R.id.clRoot).setVisibility(View.GONE);
            return;
        } else {
            helper.getView(R.id.clRoot).setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = helper.getView(R.id.rvTags);
        recyclerView.setLayoutManager(new CustomStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Each chip gets 8 dp on its right and 12 dp below; left and top stay at zero.
                    outRect.right = ScreenUtils.dp2px(view.getContext(), 8f);
                    outRect.bottom = ScreenUtils.dp2px(view.getContext(), 12f);
                }
            });
        }
        PopularTagAdapter adapter = new PopularTagAdapter(R.layout.feed_item_tag_sub_item, tagBeans);
        recyclerView.setAdapter(adapter);
        // Opens the category list web page with the tag's category id and its name. The name goes
        // through Uri.encode so spaces or ampersands cannot break the query string. The tag id is
        // reported after the page opens.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            NavigationHelper.openWebPage(recyclerView.getContext(),
                    "https://m.bookshelf.example/hybrid/list.html?type=category&id=" + tagBeans.get(position).getCategory_id()
                            + "&title=" + Uri.encode(tagBeans.get(position).getName()));
            Map<String, Object> param = new HashMap<>();
            param.put("tagId", tagBeans.get(position).getCategory_id());
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("discover_tag_click", param);
        });
    }

    /**
     * Hides the section when the bean or its book list is empty; otherwise shows the bean's name
     * as the heading and its books in a four-column grid spaced like You Might Like.
     */
    public final void bindCustomBook(BaseViewHolder helper, final CustomBookBean customBook) {
        if (ObjectUtils.isEmpty(customBook) || ObjectUtils.isEmpty(customBook.getBooks())) {
            helper.getView(R.id.clRoot).setVisibility(View.GONE);
            return;
        } else {
            helper.getView(R.id.clRoot).setVisibility(View.VISIBLE);
        }
        TextView tvTopPicks = helper.getView(R.id.tvTitle);
        tvTopPicks.setText(customBook.getName());
        RecyclerView recyclerView = helper.getView(R.id.rvContent);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.left = ScreenUtils.dp2px(view.getContext(), 6f);
                    outRect.right = ScreenUtils.dp2px(view.getContext(), 6f);
                    outRect.top = 0;
                    outRect.bottom = ScreenUtils.dp2px(view.getContext(), 20f);
                }
            });
        }
        // The same child adapter class and cell layout as the You Might Like grid; only the click
        // event name and the data source differ.
        YouMightLikeAdapter adapter = new YouMightLikeAdapter(R.layout.book_item_you_might_like, customBook.getBooks());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Map<String, Object> params = new HashMap<>();
            params.put("bookId", customBook.getBooks().get(position).getHash_id());
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("discover_toppicks_click", params);
            NavigationHelper.openBookDetail(recyclerView.getContext(), customBook.getBooks().get(position).getHash_id());
        });
        // See all shows only when the bean's hasMore is true; the list page is chosen by the
        // section name, URL-encoded.
        helper.getView(R.id.tvSeeAll).setVisibility(customBook.hasMore() ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tvSeeAll).setOnClickListener(v -> {
            NavigationHelper.openWebPage(v.getContext(), "https://m.bookshelf.example/hybrid/list.html?type=custom_book&title=" + Uri.encode(customBook.getName()));
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("discover_toppicks_all_click", null);
        });
    }

    /**
     * Lays out a genre section as one featured book followed by a horizontal strip of the next
     * books, with a See all link built from the genre title and id.
     */
    public final void bindTopOfGenres(BaseViewHolder helper, final List<StoreBookBean> topOfGenreBooks, final String title, final long id) {
        if (ObjectUtils.isEmpty(topOfGenreBooks)) {
            helper.getView(R.id.clRoot).setVisibility(View.GONE);
            return;
        } else {
            helper.getView(R.id.clRoot).setVisibility(View.VISIBLE);
        }
        // An empty title leaves the heading with whatever text the view already had.
        if (!ObjectUtils.isEmpty(title)) {
            TextView tvTitle = helper.getView(R.id.tvTitle);
            tvTitle.setText(title);
        }

        helper.getView(R.id.tvSeeAll).setOnClickListener(v -> {
            // Only the title is URL-encoded; the numeric id is appended as is.
            NavigationHelper.openWebPage(v.getContext(), "https://m.bookshelf.example/hybrid/list.html?type=genre_list&title=" + Uri.encode(title) + "&id=" + id);
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("discover_genres_all", null);
        });
        // The list is known to be non-empty here, so index 0 exists; a null first entry leaves the
        // featured-book views unchanged.
        StoreBookBean bookBean = topOfGenreBooks.get(0);
        if (bookBean != null) {
            ImageView ivCover = helper.getView(R.id.ivCover);
            ImageLoader.loadImageOnMainThread(ivCover.getContext(), bookBean.getCover(), ivCover, 0, 0, 4);
            TextView tvBookTitle = helper.getView(R.id.tvBookTitle);
            tvBookTitle.setText(bookBean.getName());
            TextView tvDesc = helper.getView(R.id.tvDesc);
            tvDesc.setText(bookBean.getBrief());
            TextView tvViewCount = helper.getView(R.id.tvViewCnt);
            tvViewCount.setText(bookBean.getViews_fmt());
            TextView tvRate = helper.getView(R.id.tvRate);
            tvRate.setText(bookBean.getRatings_fmt());
            // Tapping the featured card opens its detail page and, unlike strip items, reports no
            // click event.
            helper.getView(R.id.clSingleBook).setOnClickListener(view -> NavigationHelper.openBookDetail(view.getContext(), bookBean.getHash_id()));
        }
        RecyclerView recyclerView = helper.getView(R.id.rvContent);
        // With a single book only the featured card shows. Returning here also skips the scroll
        // listener and the child adapter. From 7 books, subList(1, 5) gives the four at indices 1
        // to 4; from 3 books, subList(1, 3) gives indices 1 and 2.
        if (topOfGenreBooks.size() < 2) {
            recyclerView.setVisibility(View.GONE);
            return;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        // The first book is shown on its own; up to four more go into the horizontal list
        final List<StoreBookBean> genreList = topOfGenreBooks.subList(1, Math.min(topOfGenreBooks.size(), 5));
        // Strip items get 6 dp on each side and 32 dp below.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL,
                false));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.left = ScreenUtils.dp2px(view.getContext(), 6f);
                    outRect.right = ScreenUtils.dp2px(view.getContext(), 6f);
                    outRect.top = 0;
                    outRect.bottom = ScreenUtils.dp2px(view.getContext(), 32f);
                }
            });
        }
        // The same RecyclerView is reused across binds, so old listeners are removed first;
        // otherwise each rebind would add another listener, and exposure would be reported several
        // times per scroll.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once scrolling stops, exposure is reported for the whole genre list,
                    // featured book included, against the section root view.
                    ExposureReporter.reportBookExposure(helper.getView(R.id.clRoot), topOfGenreBooks);
                }
            }
        });
        TopOfGenresAdapter adapter = new TopOfGenresAdapter(R.layout.book_item_top_of_genres, genreList);
        recyclerView.setAdapter(adapter);
        // position is an offset into genreList, so position 0 is the second book of the section.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            NavigationHelper.openBookDetail(recyclerView.getContext(), genreList.get(position).getHash_id());
            Map<String, Object> params = new HashMap<>();
            params.put("bookId", genreList.get(position).getHash_id());
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("discover_topof_click", params);
        });
    }

    /**
     * Only a null list skips binding; an empty list still installs an adapter with no rows. See
     * all gets its click handler whatever its visibility.
     */
    public final void bindNewArrivals(final BaseViewHolder helper, final List<StoreBookBean> newArrivalBean) {
        if (newArrivalBean == null) {
            return;
        }
        RecyclerView recyclerView = helper.getView(R.id.rvContent);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        NewArrivalAdapter adapter = new NewArrivalAdapter(R.layout.book_item_with_author_tag, newArrivalBean);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            NavigationHelper.openBookDetail(recyclerView.getContext(), newArrivalBean.get(position).getHash_id());
            Map<String, Object> params = new HashMap<>();
            params.put("bookId", newArrivalBean.get(position).getHash_id());
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("discover_newbook_click", params);
        });
        View tvSeeAll = helper.getView(R.id.tvSeeAll);
        // "See all" is hidden while the dummy switch is on.
        tvSeeAll.setVisibility(ComponentLocator.getInstance().getComponent(ColdStartService.class).isDummySwitchOn() ? View.GONE : View.VISIBLE);
        tvSeeAll.setOnClickListener(v -> {
            NavigationHelper.openWebPage(v.getContext(), "https://m.bookshelf.example/hybrid/list.html?type=new_arrival");
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("discover_newbook_all", null);
        });
    }

    /**
     * Books fill a horizontal grid of three rows, with 16 dp to the right of every item and no
     * other spacing. Only a null list returns early.
     */
    public final void bindBestOnRhino(final BaseViewHolder helper, final List<StoreBookBean> bestOnRhinoBean) {
        if (bestOnRhinoBean == null) {
            return;
        }
        RecyclerView recyclerView = helper.getView(R.id.rvContent);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3, GridLayoutManager.HORIZONTAL, false));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.left = 0;
                    outRect.right = ScreenUtils.dp2px(view.getContext(), 16f);
                    outRect.top = 0;
                    outRect.bottom = 0;
                }
            });
        }

        // Cleared before adding for the same reason as in the genre strip: the RecyclerView
        // outlives a single bind.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Exposure is measured against the RecyclerView's parent view rather than a
                    // view looked up by id.
                    ExposureReporter.reportBookExposure(((View) recyclerView.getParent()), bestOnRhinoBean);
                }
            }
        });
        BestOnRhinoAdapter adapter = new BestOnRhinoAdapter(R.layout.book_item_with_rank, bestOnRhinoBean);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            NavigationHelper.openBookDetail(recyclerView.getContext(), bestOnRhinoBean.get(position).getHash_id());
            Map<String, Object> params = new HashMap<>();
            params.put("bookId", bestOnRhinoBean.get(position).getHash_id());
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("discover_bestrhino_click", params);
        });
        // See all is always visible here and opens the best-book list page.
        helper.getView(R.id.tvSeeAll).setOnClickListener(v -> {
            NavigationHelper.openWebPage(v.getContext(), "https://m.bookshelf.example/hybrid/list.html?type=best_book");
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("discover_bestrhino_all", null);
        });
    }

    /**
     * Binds the banner carousel: indicator dots sized to the banner count, a page listener that
     * tracks the selected page and reports its exposure, and an auto-advance timer when there is
     * more than one banner.
     */
    public final void bindBanners(final BaseViewHolder helper, final List<BannerBean> banners) {
        if (ObjectUtils.isEmpty(banners)) {
            helper.getView(R.id.clRoot).setVisibility(View.GONE);
            return;
        } else {
            helper.getView(R.id.clRoot).setVisibility(View.VISIBLE);
        }
        ViewPager bannerVp = helper.getView(R.id.bannerVp);
        PageIndicatorView indicatorView = helper.getView(R.id.pageIndicator);
        // Dots are reset to the first one on every bind, with fixed padding, radius and a slide
        // animation.
        indicatorView.setCount(banners.size());
        indicatorView.setSelection(0);
        indicatorView.setPadding(6);
        indicatorView.setRadius(3);
        indicatorView.setAnimationType(com.rd.animation.type.AnimationType.SLIDE);
        // Earlier listeners are removed so a rebind does not leave one still holding an older
        // banner list.
        bannerVp.clearOnPageChangeListeners();
        bannerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dots, the shared position read by the timer, and the exposure report
                // in step with the page chosen by the user or the timer; the page view is looked
                // up by a tag equal to its position.
                indicatorView.setSelection(position);
                currentPosition = position;
                ExposureReporter.reportBannerExposure(bannerVp.findViewWithTag(position), banners.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A single banner shows no dots and starts no timer below.
        indicatorView.setVisibility(banners.size() > 1 ? View.VISIBLE : View.GONE);
        BannerAdapter adapter = new BannerAdapter(banners);
        bannerVp.setAdapter(adapter);
        if (banners.size() > 1) {
            // Stops any earlier timer so only the newest one drives the pager; onSubscribe then
            // stores the new handle in disposable.
            cancelBannerTimer();
            // Advance to the next banner every five seconds while auto scroll is on
            Observable.interval(5000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        // interval ticks on RxJava's computation scheduler by default, and
                        // observeOn moves each tick to the main thread, where the pager may be
                        // changed; the first tick comes after five seconds, not at once.
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(@NonNull Long tick) {
                            if (autoScroll) {
                                // Wraps past the last page: with 3 banners and currentPosition 2,
                                // (2 + 1) % 3 gives 0, so the pager animates back to the first
                                // banner. setCurrentItem then fires onPageSelected, which updates
                                // currentPosition.
                                int position = (currentPosition + 1) % banners.size();
                                bannerVp.setCurrentItem(position, true);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Both stream endings go through cancelBannerTimer, the same path used
                            // from outside the adapter.
                            cancelBannerTimer();
                        }

                        @Override
                        public void onComplete() {
                            cancelBannerTimer();
                        }
                    });
        }
    }

    /**
     * Disposes the banner timer if it is still active and clears the handle; with no timer, or on
     * a second call, it does nothing.
     */
    public void cancelBannerTimer() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Only pauses page changes; the timer keeps running, so enableAutoScroll resumes advancing
     * from currentPosition on the next tick.
     */
    public void disableAutoScroll() {
        autoScroll = false;
    }

    public void enableAutoScroll() {
        autoScroll = true;
    }
}
