/*
 * Drives coupon behaviour in the reader with a PresenterHub and an AutoAddShelfManager. attach
 * stores the ReaderContext, adds bookListener to its PageView and rewardListener to its
 * ChapterView, and passes the context on; detachView undoes this. Each page change calls
 * reportChapter, which posts the chapter and book ids to the server. By the returned hint_type it
 * shows the reminder or the reward widget in the ReaderActivity, hiding the other widget and two
 * bottom ad views until the shown one is dismissed. Every fan-out goes to the listeners map, then
 * the hub, then the shelf manager. attach must come before any page event or detachView, since
 * both read context.
 */
package app.reader.presenter2;

import android.view.View;

import com.selbevia.midunovel.common.mvp.view.BaseView;
import com.selbevia.midunovel.common.utils.RxJavaUtils;

import api.ApiClient;
import app.reader.presenter.PresenterHub;
import app.mvp.view.ModelPresenter;
import reader.page.BasePresenter;
import reader.page.PageLayouts;
import reader.page.PagePresenter;
import reader.view.ChapterView;
import reader.view.PageView;
import app.session.ReaderContext;
import app.net.error.ApiObserver;
import app.component.ComponentLocator;
import app.util2.RequestBodies;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import novel.rhino.service.report.ReportService;

import rhino.novel.biz_reader.R;
import rhino.novel.biz_reader.api.beans.CouponChapterEndBean;
import rhino.novel.biz_reader.biz.autoaddshelf.AutoAddShelfManager;
import rhino.novel.biz_reader.coupon.CouponNotifyWidget;
import rhino.novel.biz_reader.coupon.CouponRewardWidget;
import rhino.novel.biz_reader.ui.ReaderActivity;

public class CouponPresenter extends BasePresenter {

    public PresenterHub components;

    /**
     * Targets of notifyListeners. detachView clears it.
     */
    public Map<Class<? extends PagePresenter>, PagePresenter> listeners = new HashMap<>();

    /**
     * Set only by showRewardWidget. The next page selection dismisses it and clears the field.
     */
    public CouponRewardWidget rewardWidget;

    public AutoAddShelfManager shelfManager;

    /**
     * A chapter selection becomes onPageIndex with the selected index; the other three arguments
     * are ignored.
     */
    public ChapterView.ChapterSelectListener rewardListener = (chapter, index, text, selected) -> onPageIndex(index);

    public PageView.PageListener bookListener = new PageView.PageListener() {

        @Override
        public void onBookChanged(String id) {
            // Book change passes true and chapter change false into onVisibilityChanged, which
            // enables or disables the hub's presenters and tells the shelf manager.
            onVisibilityChanged(true);
        }

        @Override
        public void onPageChanged(int index, boolean flag) {
            // Every page change sends a report, so a chapter-end hint can follow any page turn.
            reportChapter();
        }

        @Override
        public void onChapterChanged(String id) {
            onVisibilityChanged(false);
        }

        @Override
        public void onPageSelected(int index) {
            if (rewardWidget != null) {
                rewardWidget.dismiss();
                rewardWidget = null;
            }
        }

        @Override
        public void onPageSettled(int index, boolean flag) {

        }
    };

    public ReaderContext context;

    public CouponPresenter(BaseView view, PageLayouts layouts) {
        super(view);
        // 空的匿名对象，无实际作用
        new Object() {};
        // The hub and shelf manager exist from construction, but context is set only by attach.
        initComponents(view, layouts);
    }

    public void onPageIndex(int index) {
        // Same order as every fan-out here: the listeners map first, then the hub, then the shelf
        // manager.
        notifyListeners(it -> it.onPositionChanged(index));

        components.onPageChanged(index);

        shelfManager.onPageIndexChanged(index);
    }

    public void attach(ReaderContext context) {
        this.context = context;

        notifyListeners(it -> it.initPage(context));

        context.getComponent(PageView.class).addListener(bookListener);

        // While attached, rewardListener is registered; detachView removes it.
        registerRewardListener();

        // The hub and shelf manager receive the context only after both view listeners are in
        // place.
        components.notifyPresenters(context);

        shelfManager.onContextChanged(context);
    }

    public void onPageChanged(ReaderContext context) {
        notifyListeners(it -> it.dispatchEvent(context));

        components.notifyPresenterEvent(context);

        shelfManager.setBookId(context);
    }

    @Override
    public void detachView() {
        // Child presenters are detached before the map is cleared. context must still be set,
        // because the listener removals below read it.
        notifyListeners(PagePresenter::detachView);

        components.detachView();

        shelfManager.detachView();

        listeners.clear();

        context.getComponent(PageView.class).removeListener(bookListener);

        unregisterRewardListener();
    }

    public <T extends ModelPresenter> T getComponent(Class<? extends ModelPresenter> clazz) {
        return components.getPresenter(clazz);
    }

    public final void initComponents(BaseView view, PageLayouts layouts) {
        components = new PresenterHub(view, layouts);
        shelfManager = new AutoAddShelfManager(view);
    }

    public void onVisibilityChanged(boolean visible) {
        notifyListeners(it -> it.onVisibilityChanged(visible));

        components.setPresentersEnabled(visible);

        shelfManager.onPageChange(visible);
    }

    /**
     * listeners is a HashMap, so the call order is unspecified. An action that adds or removes a
     * listener during the loop would throw ConcurrentModificationException.
     */
    public final void notifyListeners(ComponentAction action) {
        if (action == null) {
            return;
        }

        Set<Class<? extends PagePresenter>> classes = listeners.keySet();
        for (Class<? extends PagePresenter> clazz : classes) {
            action.accept(listeners.get(clazz));
        }
    }

    public interface ComponentAction {
        void accept(PagePresenter listener);
    }

    public final void showRewardWidget(CouponChapterEndBean endPage) {
        if (view == null || endPage == null) {
            return;
        }
        // view must be a ReaderActivity; any other BaseView throws ClassCastException here.
        rewardWidget = ((ReaderActivity) view).findViewById(R.id.couponRewardWidget);
        if (rewardWidget == null) {
            return;
        }
        // An empty click listener makes the widget clickable, so taps on it are consumed instead
        // of reaching the views below.
        rewardWidget.setOnClickListener(it -> {
        });
        // Dismissal shows the two bottom ad views hidden below. The other widget, set to GONE,
        // stays hidden.
        rewardWidget.setDismissListener(() -> {
            ((ReaderActivity) view).findViewById(R.id.rel_ad_bottom).setVisibility(View.VISIBLE);
            ((ReaderActivity) view).findViewById(R.id.ll_ad_bottom_bg).setVisibility(View.VISIBLE);
        });
        ((ReaderActivity) view).findViewById(R.id.couponNotifyWidget).setVisibility(View.GONE);
        ((ReaderActivity) view).findViewById(R.id.rel_ad_bottom).setVisibility(View.INVISIBLE);
        ((ReaderActivity) view).findViewById(R.id.ll_ad_bottom_bg).setVisibility(View.INVISIBLE);
        rewardWidget.bind(endPage);


        ReportService atomicLogService = ComponentLocator.getInstance().getComponent(ReportService.class);
        // Reported once per showing, after the widget is bound.
        atomicLogService.reportEvent("reader_benefit_congrats_show");
    }

    public final void showNotifyWidget(CouponChapterEndBean endPage) {
        if (view == null || endPage == null) {
            return;
        }
        CouponNotifyWidget notifyWidget = ((ReaderActivity) view).findViewById(R.id.couponNotifyWidget);
        if (notifyWidget == null) {
            return;
        }
        notifyWidget.setOnClickListener(v -> {
        });

        // Unlike the reward widget, dismissing this one also reports a swipe event.
        notifyWidget.setDismissListener(() -> {
            ((ReaderActivity) view).findViewById(R.id.rel_ad_bottom).setVisibility(View.VISIBLE);
            ((ReaderActivity) view).findViewById(R.id.ll_ad_bottom_bg).setVisibility(View.VISIBLE);
            ReportService atomicLogService = ComponentLocator.getInstance().getComponent(ReportService.class);
            atomicLogService.reportEvent("reader_benefit_reminder_swipe");

        });

        ((ReaderActivity) view).findViewById(R.id.couponRewardWidget).setVisibility(View.GONE);
        ((ReaderActivity) view).findViewById(R.id.rel_ad_bottom).setVisibility(View.INVISIBLE);
        ((ReaderActivity) view).findViewById(R.id.ll_ad_bottom_bg).setVisibility(View.INVISIBLE);

        notifyWidget.bind(endPage);

        ReportService atomicLogService = ComponentLocator.getInstance().getComponent(ReportService.class);
        atomicLogService.reportEvent("reader_benefit_reminder_show");
    }

    public final void dispatchHint(CouponChapterEndBean endPage) {
        if (endPage == null) {
            return;
        }
        // Example: hint_type 1 shows the reminder widget and 2 the reward widget. 0 or any other
        // value shows nothing.
        switch (endPage.getHint_type()) {
            case 1:
                showNotifyWidget(endPage);
                break;
            case 2:
                showRewardWidget(endPage);
                break;
            default:
                break;
        }


    }

    /**
     * Reads context, so calling it before attach throws NullPointerException.
     */
    public final void unregisterRewardListener() {
        context.getComponent(ChapterView.class).removeListener(rewardListener);
    }

    public final void registerRewardListener() {
        ChapterView selectionView = context.getComponent(ChapterView.class);
        selectionView.addListener(rewardListener);
    }

    public final void reportChapter() {
        ChapterView chapterView = context.getComponent(ChapterView.class);

        // The raw Map becomes a JSON body with keys chapter_id and book_id.
        Map requestData = new HashMap<>();
        requestData.put("chapter_id", chapterView.getCurrentChapterId());
        requestData.put("book_id", context.getBookId());

        ApiClient.getApi().reportChapterEnd(RequestBodies.buildJsonBody(requestData))
                .map(RxJavaUtils.apiResultToData())
                .compose(RxJavaUtils.ioToMainTransformer())
                .subscribe(new ApiObserver<CouponChapterEndBean>(null) {
                    @Override
                    public void onSuccess(CouponChapterEndBean bean) {
                        // dispatchHint returns early on null, so an empty response shows no
                        // widget.
                        dispatchHint(bean);
                    }

                    @Override
                    public boolean onFail(Throwable error) {
                        return false;
                    }
                });
    }
}
