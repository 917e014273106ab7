/*
 * Sends exposure events to ReportService for parts of the store screen: the banner page in view,
 * book and category items in RecyclerViews, a single banner cover, and the top picks block with
 * its see-all link. Each method looks up its views under a root view and returns silently when the
 * root, the data or a view is missing. Visibility is judged with getGlobalVisibleRect, mostly
 * requiring more than half the measured height, and for list items half the width too, to be on
 * screen. Events carry the matching id in a map, or no parameters for the top picks events.
 */
package app.store.report;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.component.ComponentLocator;
import app.util.Logger;
import app.util2.ObjectUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import novel.rhino.service.book.bean.StoreBookBean;
import novel.rhino.service.report.ReportService;

import rhino.novel.biz_store.R;
import rhino.novel.biz_store.bean.BannerBean;
import rhino.novel.biz_store.bean.CategoryHotBean;

public class ExposureReporter {
    /**
     * 只上报当前显示的那张Banner的id
     */
    public static void reportVisibleBanners(View root, List<BannerBean> bannerBeans) {

        if (root == null || ObjectUtils.isEmpty(bannerBeans)) {
            return;
        }

        ViewPager bannerVp = root.findViewById(R.id.bannerVp);
        if (bannerVp == null) {
            return;
        }

        View currentChild = findCurrentPage(bannerVp);
        if (currentChild == null) {
            return;
        }

        Rect rect = new Rect();
        boolean isVisible = currentChild.getGlobalVisibleRect(rect);
        boolean isOk = false;
        // The integer half of the measured height must be strictly exceeded; a page 300px tall
        // needs more than 150px visible.
        if (isVisible && rect.height() > currentChild.getMeasuredHeight() / 2) {
            isOk = true;
        }

        if (!isVisible || !isOk) {
            return;
        }

        // The reported banner is taken from bannerBeans at the pager's current item, so the list
        // must follow the pager's item order.
        BannerBean banner = bannerBeans.get(bannerVp.getCurrentItem());

        Map<String, Object> map = new HashMap<>();
        map.put("bannerId", banner.getId());

        // 上报Banner曝光
        ComponentLocator
                .getInstance()
                .getComponent(ReportService.class)
                .reportEventWithParams(
                        "banner_expose",
                        map
                );

        Logger.log("reportValidShow current visible banner is:" + banner.toString());
    }

    /**
     * Finds the non-decor child whose horizontal span contains the pager's scroll offset plus its
     * left padding. For example, with scrollX 720 and padding 0 it picks the child with left 720
     * and right 1440. Returns null when no child covers that point.
     */
    private static View findCurrentPage(ViewPager pager) {
        int left = pager.getScrollX() + pager.getPaddingLeft();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
            if (!lp.isDecor && child.getLeft() <= left && child.getRight() > left) {
                return child;
            }
        }
        return null;
    }

    public static void reportBookExposure(View root, List<StoreBookBean> bookBeans) {
        if (root == null || ObjectUtils.isEmpty(bookBeans)) {
            return;
        }

        RecyclerView rvContent = root.findViewById(R.id.rvContent);
        if (rvContent == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager =
                rvContent.getLayoutManager();
        int firstItem = 0, lastItem = 0;
        // GridLayoutManager is tested first, then LinearLayoutManager; any other layout manager
        // skips reporting entirely.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gm = (GridLayoutManager) layoutManager;
            firstItem = gm.findFirstVisibleItemPosition();
            lastItem = gm.findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
            firstItem = lm.findFirstVisibleItemPosition();
            lastItem = lm.findLastVisibleItemPosition();
        } else {
            return;
        }

        // Negative positions mean no item is laid out as visible. Positions past the end of
        // bookBeans would break the get call below, so in either case the whole report is skipped.
        if (firstItem < 0 || lastItem < 0) {
            return;
        }

        if (firstItem >= bookBeans.size() || lastItem >= bookBeans.size()) {
            return;
        }

        // 上报书籍曝光(第一个 - 最后 -- 的条目)
        for (; firstItem <= lastItem; firstItem++) {

            // findViewByPosition can return null for a position without an attached view; such
            // positions are skipped, not reported.
            View view = layoutManager.findViewByPosition(firstItem);
            if (view == null) {
                continue;
            }

            Rect rect = new Rect();
            boolean isVisible = view.getGlobalVisibleRect(rect);
            // An item counts as shown only when over half its height and over half its width are
            // on screen. For example, an item 200px wide and 100px high needs more than 50px of
            // visible height and more than 100px of visible width.
            boolean isHeightFit = rect.height() > view.getMeasuredHeight() / 2;
            boolean isWidthFit = rect.width() > view.getMeasuredWidth() / 2;

            if (!isVisible || !isHeightFit || !isWidthFit) {
                continue;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("bookId", bookBeans.get(firstItem).getHash_id());

            ComponentLocator
                    .getInstance()
                    .getComponent(ReportService.class)
                    .reportEventWithParams(
                            "book_show",
                            map
                    );

            Logger.log("bookId :" + bookBeans.get(firstItem).getHash_id() + " is visible");
        }
    }

    /**
     * 热门标签曝光
     */
    public static void reportCategoryExposure(View root, List<CategoryHotBean> hotBeans) {
        if (root == null || ObjectUtils.isEmpty(hotBeans)) {
            return;
        }

        RecyclerView rvContent = root.findViewById(R.id.rvTags);
        if (rvContent == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager =
                rvContent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // 上报分类标签曝光
        for (int firstItem = 0; firstItem < layoutManager.getItemCount();
             firstItem++) {

            View view = layoutManager.findViewByPosition(firstItem);
            if (view == null) {
                continue;
            }

            Rect rect = new Rect();
            boolean isVisible = view.getGlobalVisibleRect(rect);
            boolean isHeightFit = rect.height() > view.getMeasuredHeight() / 2;
            boolean isWidthFit = rect.width() > view.getMeasuredWidth() / 2;

            if (!isVisible || !isHeightFit || !isWidthFit) {
                continue;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("categoryId", hotBeans.get(firstItem).getCategory_id());

            ComponentLocator
                    .getInstance()
                    .getComponent(ReportService.class)
                    .reportEventWithParams(
                            "category_show",
                            map
                    );

            Logger.log("categoryId :" + hotBeans.get(firstItem).getCategory_id() + " is visible");
        }
    }

    /**
     * 展示Banner的曝光
     */
    public static void reportBannerExposure(View root, BannerBean bannerBean) {

        if (ObjectUtils.isEmpty(bannerBean) || root == null) {
            return;
        }

        View ivCover = root.findViewById(R.id.ivCover);
        // isShown also requires every ancestor to be visible, so a cover inside a hidden parent is
        // not reported.
        if (ivCover == null || !ivCover.isShown()) {
            return;
        }

        // An id of 0 is treated as no banner and is not reported.
        if (bannerBean.getId() == 0) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("bannerId", bannerBean.getId());

        // 上报Banner曝光
        ComponentLocator
                .getInstance()
                .getComponent(ReportService.class)
                .reportEventWithParams(
                        "banner_expose",
                        map
                );

        Logger.log("reportValidShow current visible banner is:" + bannerBean.getId());
    }

    /**
     * 上报【加载更多】和主View的曝光
     */
    public static void reportTopPicksExposure(View root) {
        if (root == null) {
            return;
        }

        // The main block is reported, with no parameters, when more than half its height is
        // visible.
        Rect rect = new Rect();
        boolean isVisible = root.getGlobalVisibleRect(rect);
        boolean isFit = rect.height() > root.getMeasuredHeight() / 2;

        if (isVisible && isFit){
            Logger.log("[report] discover_toppicks_show");
            ComponentLocator
                    .getInstance()
                    .getComponent(ReportService.class)
                    .reportEventWithParams(
                            "discover_toppicks_show",
                            null
                    );
        }

        View tvLoadMore = root.findViewById(R.id.tvSeeAll);
        if (tvLoadMore != null) {

            Rect rectLoadMore = new Rect();
            boolean isVisibleLoadMore = tvLoadMore.getGlobalVisibleRect(rectLoadMore);
            // The see-all link, by contrast, must be fully visible in height: the visible rect's
            // height has to equal the measured height.
            boolean isLoadMoreHeightFit = rectLoadMore.height() == tvLoadMore.getMeasuredHeight();

            if (isVisibleLoadMore && isLoadMoreHeightFit && tvLoadMore.isShown()){
                Logger.log("[report] discover_toppicks_all_show");
                ComponentLocator
                        .getInstance()
                        .getComponent(ReportService.class)
                        .reportEventWithParams(
                                "discover_toppicks_all_show",
                                null
                        );
            }
        }
    }
}
