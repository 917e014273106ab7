/*
 * The home store page shows the sections StorePresenter loads in a vertical list and implements
 * IStoreView so the list can be replaced, extended or patched. initView wires pull-to-refresh,
 * reconnect and the language picker to presenter.loadStore and load-more to presenter.reloadStore.
 * It also schedules the first load one second after setup. dataList backs the adapter and is
 * indexed by reportValidShow, and scrollY tracks scroll distance for the top bar's fade and the
 * home-tab tap. Section exposure is reported when scrolling stops, on each page-visible, and once
 * after the first list arrives. Each page-visible also posts stored attribution data and, at most
 * until a reply is saved for the day, asks the server for an Adjust event token.
 */
package rhino.novel.biz_store.store;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.selbevia.midunovel.common.mvp.presenter.PresenterProviders;
import com.selbevia.midunovel.common.ui.BaseFragment;
import com.selbevia.midunovel.common.utils.RxJavaUtils;
import com.selbevia.midunovel.common.utils.ScreenUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.util.JsonUtils;
import app.util.Logger;
import app.net.error.ApiObserver;
import app.component.ComponentLocator;
import app.store.report.ExposureReporter;
import app.store.api.ApiProvider;
import app.store.home.StorePresenter;
import app.store.model.TextHolder;
import app.language.LanguageSettings;
import app.util2.DeviceIdHelper;
import app.util2.ObjectUtils;
import app.util2.PushManager;
import app.util2.RequestBodies;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import novel.rhino.common.bean.user.RhinoAttribution;
import novel.rhino.common.language.LanguageBean;
import novel.rhino.common.ui.widgets.CommonRecyclerView;
import novel.rhino.service.app.AppService;
import novel.rhino.service.book.bean.StoreBookBean;
import novel.rhino.service.config.ColdStartService;
import novel.rhino.service.config.ConfigureService;
import novel.rhino.service.report.ReportService;

import rhino.novel.biz_store.R;
import rhino.novel.biz_store.adapter.StoreAdapter;
import rhino.novel.biz_store.bean.CustomBookBean;
import rhino.novel.biz_store.bean.RhinoStoreBean;
import rhino.novel.biz_store.bean.UnderTakeBean;
import rhino.novel.biz_store.coupon.CouponWidget;
import rhino.novel.biz_store.dialog.ChangeLanguageTips;
import rhino.novel.biz_store.dialog.UnderTakeDialog;

public class StoreFragment extends BaseFragment implements IStoreView {

    public CommonRecyclerView refreshLayout;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public StorePresenter presenter;
    /**
     * When true, initView hides the top bar. It is read again on each resume.
     */
    public boolean isDummySwitchOn;
    public StoreAdapter adapter;
    public LinearLayout topBar;
    public LinearLayout searchLayout;
    public ImageView langSwitch;
    public CouponWidget couponWidget;
    /**
     * Passed to the adapter at construction. showStoreList replaces its contents, showYouMightLike
     * patches one entry, and reportValidShow reads entries by adapter position.
     */
    public List<RhinoStoreBean> dataList = new ArrayList<>();
    /**
     * Lets the delayed exposure report in showStoreList run only for the first list shown.
     */
    public boolean firstLoad = true;

    /**
     * Running sum of vertical scroll deltas, floored at 0. It drives the top bar's alpha and
     * decides whether a home-tab tap refreshes or scrolls to the top.
     */
    public int scrollY = 0;

    @Override
    public int getLayoutId() {
        return R.layout.frag_store;
    }

    @Override
    public String getPageId() {
        return "RhinoHomeFragment";
    }

    @Override
    public void initView(View view) {
        isDummySwitchOn = ComponentLocator.getInstance().getComponent(ColdStartService.class).isDummySwitchOn();
        presenter = PresenterProviders.getPresenter(this, StorePresenter.class);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setLoadingVisible(true);
        // After a network error, the reconnect action reruns the full store load.
        refreshLayout.setReconnectListener(() -> {
            presenter.loadStore();
        });
        // Pull-to-refresh stops the banner timer. While a load-more is in progress it ends the
        // refresh at once instead of loading, so a refresh and a page load do not run together.
        refreshLayout.setOnRefreshListener(layout -> {
            if (adapter != null) {
                adapter.cancelBannerTimer();
                if (adapter.getLoadMoreModule().isLoading()) {
                    refreshLayout.finishRefresh();
                    return;
                }
            }
            presenter.loadStore();
        });
        // Paging comes from the adapter's load-more module set up in setupLoadMore, not from the
        // refresh layout.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = view.findViewById(R.id.m_recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StoreAdapter(dataList, presenter);
        recyclerView.setAdapter(adapter);
        topBar = view.findViewById(R.id.clTopBar);
        // The top bar starts fully transparent and fades in through onScrolled.
        topBar.setAlpha(0f);
        searchLayout = view.findViewById(R.id.llSearch);
        langSwitch = view.findViewById(R.id.ivSwitchLang);
        // A search tap reports a click event and opens the "/home/search" route through ARouter.
        searchLayout.setOnClickListener(v -> {
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("discover_search_click", null);
            ARouter.getInstance().build("/home/search").navigation(getContext());
        });
        // The first store load starts 1000 ms after setup. The loading layout stays up until
        // showStoreList, hideLoading or showYouMightLike hides it.
        searchLayout.postDelayed(() -> {
            presenter.loadStore();
        }, 1000);

        if (isDummySwitchOn) {
            topBar.setVisibility(View.GONE);
        } else {
            topBar.setVisibility(View.VISIBLE);

        }

        // The language list is read once here and captured by the click handler below.
        ArrayList<LanguageBean> languageBeans = ComponentLocator.getInstance().getComponent(ColdStartService.class).getLanguages();
        langSwitch.setOnClickListener(v -> {
            if (getActivity() == null) {
                return;
            }
            ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("homepage_lang_enter_click");
            // Choosing the language already in use does nothing. Any other choice is reported and
            // saved, then the whole store is reloaded.
            LanguageSettings.instance.showLanguageDialog(getActivity(), languageBeans, bean -> {
                String current = LanguageSettings.instance.getLanguageOrDefault();
                if (bean.getCode().equals(current)) {
                    return null;
                }
                ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("homepage_lang_option_click");
                LanguageSettings.instance.setSavedLanguage(bean.getCode());

                presenter.loadStore();

                return null;
            });
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.d("onScrollStateChanged, newState:" + newState);
                // Exposure is reported only once scrolling has settled, not on each scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    StoreFragment.this.reportValidShow();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // scrollY cannot go below 0 even when overscroll deltas sum negative. Alpha is
                // scrollY divided by 158 dp in pixels: if 158 dp is 474 px, scrollY 237 gives 0.5.
                scrollY += dy;
                if (scrollY < 0) {
                    scrollY = 0;
                }
                float alpha = Math.abs(scrollY) * 1f / ScreenUtils.dpToPx(getContext(), 158f);
                Logger.d("alpha is:" + alpha + ", deltaY is:" + scrollY);
                topBar.setAlpha(alpha);
            }
        });
        setupLoadMore();

        // Home-tab tap: only the first tab counts. At the top it triggers a refresh. Otherwise it
        // jumps to the top, and scrollY and the bar alpha are reset by hand, because
        // scrollToPosition does not report the distance through onScrolled.
        ComponentLocator.getInstance().getComponent(AppService.class).setTabListener((group, checkedId) -> {
            if (group.indexOfChild(group.findViewById(checkedId)) != 0) {
                return;
            }

            if (recyclerView != null) {
                if (this.scrollY == 0) {
                    refreshData();
                    ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("index_click_to_refresh");
                } else {
                    ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("index_click_to_top");
                    recyclerView.scrollToPosition(0);
                    this.scrollY = 0;
                    topBar.setAlpha(0f);
                }
            }
        });

        couponWidget = view.findViewById(R.id.userCoupon);
        // The coupon widget is refreshed once, during view setup.
        couponWidget.refresh();
    }

    /**
     * Asks refreshLayout to auto-refresh, which goes through the refresh listener above. It does
     * nothing while a refresh or a load-more is already running.
     */
    public final void refreshData() {
        if (refreshLayout != null && refreshLayout.getState() != RefreshState.Refreshing) {
            if (adapter == null || !adapter.getLoadMoreModule().isLoading()) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Load-more pages come from presenter.reloadStore. A load-more that starts during a pull
     * refresh is completed at once, so only the refresh runs. appendCustomBooks and showNoMoreData
     * end the load-more state for real pages.
     */
    public final void setupLoadMore() {
        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        loadMoreModule.setEnableLoadMore(true);
        loadMoreModule.setOnLoadMoreListener(() -> {
            if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
                loadMoreModule.loadMoreComplete();
                return;
            }
            presenter.reloadStore();
        });
    }

    @Override
    public void onDestroy() {
        // The banner timer is stopped before the fragment is torn down.
        if (adapter != null) {
            adapter.cancelBannerTimer();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isDummySwitchOn = ComponentLocator.getInstance().getComponent(ColdStartService.class).isDummySwitchOn();
    }

    @Override
    public void onPageInvisible() {
        super.onPageInvisible();
        // Banner auto-scroll is off while the page is hidden. onPageVisible turns it back on.
        if (adapter != null) {
            adapter.disableAutoScroll();
        }
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        ComponentLocator.getInstance().getComponent(ReportService.class).reportData("discover_view", null);

        if (adapter != null) {
            adapter.enableAutoScroll();
        }

        if (langSwitch != null && getActivity() != null) {
            // The language tip is posted one second later and shown only if the page is still
            // visible by then.
            langSwitch.postDelayed(() -> {
                if (!visible) {
                    return;
                }
                ChangeLanguageTips.Companion.showOnce(getActivity(), langSwitch);
            }, 1000);

        }
        reportValidShow();

        // While ConfigureService holds attribution JSON, every page-visible parses it. It posts
        // the fields, plus tuid, once as report data and once to the undertake endpoint. Parse or
        // request-setup exceptions are swallowed.
        String underTakenInfo = ComponentLocator.getInstance().getComponent(ConfigureService.class).getUnderTakenInfo();
        if (!ObjectUtils.isEmpty(underTakenInfo)) {
            try {
                RhinoAttribution rhinoAttribution = JsonUtils.fromJson(underTakenInfo, RhinoAttribution.class);
                if (rhinoAttribution != null) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("tracker_token", rhinoAttribution.trackerToken);
                    data.put("tracker_name", rhinoAttribution.trackerName);
                    data.put("network", rhinoAttribution.network);
                    data.put("campaign", rhinoAttribution.campaign);
                    data.put("adgroup", rhinoAttribution.adgroup);
                    data.put("creative", rhinoAttribution.creative);
                    data.put("click_label", rhinoAttribution.clickLabel);
                    data.put("adid", rhinoAttribution.adid);
                    data.put("cost_type", rhinoAttribution.costType);
                    data.put("cost_amount", rhinoAttribution.costAmount);
                    data.put("cost_currency", rhinoAttribution.costCurrency);
                    data.put("tuid", PushManager.getTuid());
                    ComponentLocator.getInstance().getComponent(ReportService.class).reportData("adjustUnderTakenRequest", data);

                    ApiProvider.getApiService().underTakeInfo(RequestBodies.createJsonBody(data))
                            .map(RxJavaUtils.apiResultToData())
                            .compose(RxJavaUtils.ioToMainTransformer())
                            .compose(RxJavaUtils.bindLifecycle(StoreFragment.this))
                            .subscribe(new ApiObserver<UnderTakeBean>(StoreFragment.this) {
                                @Override
                                public void onSuccess(UnderTakeBean bean) {
                                    // A null reply or a reply without a book reports a failure
                                    // event. Otherwise the book opens UnderTakeDialog and its hash
                                    // id is reported.
                                    if (bean == null || bean.getBook() == null) {
                                        ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("adjustUnderTakeFail");
                                        return;
                                    }
                                    ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("adjustUnderTakeSuccess");

                                    UnderTakeDialog.show(StoreFragment.this.getActivity(), bean.getBook());

                                    Map<String, Object> data = new HashMap<>();

                                    data.put("bookId", bean.getBook() != null ? bean.getBook().getHash_id() : "");
                                    ComponentLocator.getInstance().getComponent(ReportService.class).reportData("ad_pop_ups_show", data);
                                }

                                @Override
                                public boolean onFail(Throwable e) {
                                    return true;
                                }
                            });
                }
            } catch (Exception e) {
            }
        }

        // The value stored as AdjustActiveDate is a date. The event is sent until a reply stores
        // today's date. After that it is skipped on every later page-visible that day.
        String value = LanguageSettings.instance.getAdjustActiveDate();
        String currentDate = DeviceIdHelper.getSafeCurrentDate();
        // TextUtils.equals treats two nulls as equal and null against a string as different, so a
        // missing saved date lets the request go out.
        if (TextUtils.equals(value, currentDate)) {
            return;
        }

        ApiProvider.getApiService().adjustEvent(RequestBodies.createJsonBody(null))
                .map(RxJavaUtils.apiResultToData())
                .compose(RxJavaUtils.ioToMainTransformer())
                .compose(RxJavaUtils.bindLifecycle(StoreFragment.this))
                .subscribe(new ApiObserver<TextHolder>(StoreFragment.this) {
                    @Override
                    public void onSuccess(TextHolder textHolder) {
                        // A null reply saves no date, so the next page-visible asks again.
                        if (textHolder != null) {
                            // The date is stored even when the reply has no event token, so an empty
                            // token is not asked for again.
                            LanguageSettings.instance.setAdjustActiveDate(currentDate);
                            if (ObjectUtils.isEmpty(textHolder.getValue())) {
                                return;
                            }

                            // A non-empty reply value is used as the Adjust event token.
                            Adjust.trackEvent(new AdjustEvent(textHolder.getValue()));
                        }
                    }

                    @Override
                    public boolean onFail(Throwable e) {
                        return true;
                    }
                });
    }

    /**
     * Reports exposure for each section row now on screen by handing the row's view and data to
     * ExposureReporter, chosen by item type. It returns early when the list is not actually shown
     * or when the visible range does not fit inside dataList.
     */
    public final void reportValidShow() {

        // 判断 recycler view 是否实际可见
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE || !recyclerView.isShown()
            || !recyclerView.getGlobalVisibleRect(new Rect())) {
            return;
        }

        try {
            // The cast holds because initView installs a LinearLayoutManager. Any exception in the
            // loop is caught and printed, which ends that report for the remaining rows.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int startVisiblePos = layoutManager.findFirstVisibleItemPosition();
            int endVisiblePos = layoutManager.findLastVisibleItemPosition();
            Logger.d("reportValidShow, startVisiblePos:" + startVisiblePos + ", endVisiblePos:" + endVisiblePos);
            // The whole report is skipped if either end is off the list. Example: start 2 and end
            // 6 with 6 entries reports nothing, not even rows 2 to 5.
            if (startVisiblePos < 0 || endVisiblePos < 0
                    || startVisiblePos >= dataList.size()
                    || endVisiblePos >= dataList.size()) {
                return;
            }

            for (int position = startVisiblePos; position <= endVisiblePos; position++) {
                // Item types with no case here, such as the custom-feed rows, are not reported.
                switch (dataList.get(position).getItemType()) {
                    case RhinoStoreBean.STORE_TYPE_BANNER:
                        ExposureReporter.reportVisibleBanners(layoutManager.findViewByPosition(position), dataList.get(position).getBanners());
                        break;
                    case RhinoStoreBean.STORE_TYPE_BEST_ON_RHINO:
                        ExposureReporter.reportBookExposure(layoutManager.findViewByPosition(position), dataList.get(position).getBestOnRhinoBean());
                        break;
                    case RhinoStoreBean.STORE_TYPE_NEW_ARRIVAL:
                        ExposureReporter.reportBookExposure(layoutManager.findViewByPosition(position), dataList.get(position).getNewArrivalBean());
                        break;
                    case RhinoStoreBean.STORE_TYPE_TAGS:
                        ExposureReporter.reportCategoryExposure(layoutManager.findViewByPosition(position), dataList.get(position).getTagBeans());
                        break;
                    case RhinoStoreBean.STORE_TYPE_YOU_MIGHT_LIKE:
                        ExposureReporter.reportBookExposure(layoutManager.findViewByPosition(position), dataList.get(position).getYouMightLikeBean());
                        break;
                    case RhinoStoreBean.STORE_TYPE_TOP_OF_GENRES:
                        ExposureReporter.reportBookExposure(layoutManager.findViewByPosition(position), dataList.get(position).getTopGenreBean());
                        break;
                    case RhinoStoreBean.STORE_TYPE_CUSTOM_BOOK:
                        // Custom-book rows report their books and also a top-picks exposure for
                        // the same view.
                        ExposureReporter.reportBookExposure(layoutManager.findViewByPosition(position), dataList.get(position).getCustomBookBean().getBooks());
                        ExposureReporter.reportTopPicksExposure(layoutManager.findViewByPosition(position));
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole list. It first ends the refresh, loading, error and load-more states,
     * then refills dataList. Only for the first list, exposure is reported 500 ms later, once the
     * rows have had time to lay out.
     */
    @Override
    public void showStoreList(List<RhinoStoreBean> storeList) {
        refreshLayout.finishRefresh();
        refreshLayout.hideLoadingLayout();
        refreshLayout.setNetworkErrorVisible(false);
        adapter.getLoadMoreModule().loadMoreComplete();
        dataList.clear();
        dataList.addAll(storeList);
        adapter.notifyDataSetChanged();
        refreshLayout.postDelayed(() -> {
            if (firstLoad) {
                reportValidShow();
                firstLoad = false;
            }
        }, 500);
    }

    @Override
    public void showNetworkError() {
        // The error view stays until showStoreList turns it off.
        refreshLayout.setNetworkErrorVisible(true);
    }

    @Override
    public void hideLoading() {
        refreshLayout.hideLoadingLayout();
    }

    @Override
    public void showNoMoreData() {
        // Passing true to loadMoreEnd hides the end footer in this adapter library, unlike the
        // plain call in appendCustomBooks.
        adapter.getLoadMoreModule().loadMoreEnd(true);
        ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("discover_recommend_end_show");
    }

    @Override
    public void showYouMightLike(List<StoreBookBean> bookBeans) {
        refreshLayout.hideLoadingLayout();
        if (ObjectUtils.isEmpty(bookBeans)) {
            return;
        }
        // Stays at the list size when no matching item is found
        int position = dataList.size();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getItemType() == RhinoStoreBean.STORE_TYPE_YOU_MIGHT_LIKE) {
                position = i;
                dataList.get(i).setYouMightLikeBean(bookBeans);
                break;
            }
        }
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void appendCustomBooks(CustomBookBean bean) {
        if (adapter == null) {
            return;
        }
        if (bean != null && !ObjectUtils.isEmpty(bean.getBooks())) {
            boolean isFirstPage = bean.currentPage == 1;
            RhinoStoreBean recordBean = new RhinoStoreBean(RhinoStoreBean.STORE_TYPE_CUSTOM_FEED_WITHOUT_TITLE, bean.getBooks());
            if (isFirstPage) {
                RhinoStoreBean titleBean = new RhinoStoreBean(RhinoStoreBean.STORE_TYPE_CUSTOM_FEED_WITH_TITLE, bean.getName());
                List<RhinoStoreBean> beans = new ArrayList<>();
                beans.add(titleBean);
                beans.add(recordBean);
                adapter.addData(beans);
            } else {
                adapter.addData(recordBean);

            }
            adapter.getLoadMoreModule().loadMoreComplete();

        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
            ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("discover_recommend_end_show");
        }
    }


}
