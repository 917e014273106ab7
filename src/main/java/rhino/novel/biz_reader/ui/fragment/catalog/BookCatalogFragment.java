/*
 * Shows the reader's chapter list under a coupon-balance header. From this list the user can open
 * a chapter or spend a coupon to download one. initView obtains the ReaderContext of the
 * activity-scoped ReaderViewModel, finds the views, starts the coupon query, attaches a
 * CellAdapter and fills it with one CatalogItem per chapter. A row's download status is 3 when
 * LanguageSettings flags the chapter as stored and 1 otherwise. A successful exchange moves it to
 * 2 via CouponExchangeCallback, and ContentDownloadCallback then sets 3, or 1 if the load fails.
 * The static wrappers are the entry points those callbacks use.
 */
package rhino.novel.biz_reader.ui.fragment.catalog;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.coupon.CouponCounter;
import app.language.LanguageSettings;
import app.net.error.ApiObserver;
import app.reader.lifecycle.ReaderPresenter;
import app.reader.presenter3.ReaderSettings;
import app.session.ReaderContext;
import app.ui.popup.ToastHelper;
import app.util2.RequestBodies;
import app.util2.ObjectUtils;
import catalog.adapter.CatalogItem;
import reader.view.ChapterView;
import reader.view.ThemeView;

import com.selbevia.midunovel.common.mvp.presenter.PresenterProviders;
import com.selbevia.midunovel.common.utils.NetworkUtils;
import com.selbevia.midunovel.common.utils.RxJavaUtils;
import com.zq.view.recyclerview.adapter.cell.CellAdapter;

import app.cell.Cell;

import api.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rhino.novel.biz_reader.R;
import rhino.novel.biz_reader.api.beans.ChapterBean;
import rhino.novel.biz_reader.api.beans.CouponNotifyBean;
import rhino.novel.biz_reader.fragment.BaseThemeFragment;
import rhino.novel.biz_reader.ui.IReaderView;
import rhino.novel.biz_reader.ui.ReaderViewModel;

public class BookCatalogFragment extends BaseThemeFragment implements ThemeView.ThemeListener {

    public CellAdapter adapter;
    public ReaderContext services;
    public RecyclerView recyclerView;
    /**
     * This is the last list read from ChapterView. onChapterClick indexes into it by row position,
     * which works because each chapter becomes exactly one row.
     */
    public List<ChapterBean> chapters;
    public ReaderViewModel viewModel;
    /**
     * The night-mode flag is copied onto every CatalogItem. It is set from ReaderSettings in
     * initView and replaced in onThemeChanged.
     */
    public boolean nightMode;
    public TextView couponCountView;

    public static BookCatalogFragment newInstance() {
        return new BookCatalogFragment();
    }

    public static void setCouponCount(BookCatalogFragment fragment, int cnt) {
        fragment.updateCouponCount(cnt);
    }

    /**
     * Reads from services, so this must not run before initView assigns it.
     */
    public final int getCurrentIndex() {
        return services.getComponent(ChapterView.class).getCurrentIndex();
    }

    public final IReaderView getReaderView() {
        // Returns null when the fragment has no activity or the activity does not implement
        // IReaderView. onChapterClick then skips opening the chapter.
        if (getActivity() != null && getActivity() instanceof IReaderView) {
            return (IReaderView) getActivity();
        } else {
            return null;
        }
    }

    public final void refreshChapterList() {
        // Every call rebuilds all rows from ChapterView's current data, including calls made after
        // a theme change.
        adapter.clear();
        ArrayList<Cell> cellList = new ArrayList<>();
        int currentIndex = getCurrentIndex();
        chapters = services.getComponent(ChapterView.class).getChapters();

        if (chapters != null) {
            for (ChapterBean chapter : chapters) {
                // 3 when the chapter is stored locally, 1 otherwise
                chapter.setDownloadStatus(LanguageSettings.INSTANCE.getBoolean(chapter.getBookId() + chapter.getChapterId()) ? 3 : 1);
                CatalogItem item = new CatalogItem(chapter, currentIndex);
                item.setNightMode(nightMode);
                // A row click opens that chapter. The row's download action spends a coupon
                // through exchangeCouponForChapter.
                item.setItemClickCallback(this::onChapterClick);
                item.setDownloadListener((bean, position) -> {
                    exchangeCouponForChapter(bean, position);
                });
                cellList.add(item);
            }
        }

        adapter.prependAll(cellList);
        if (currentIndex <= adapter.getItemCount()) {
            recyclerView.scrollToPosition(currentIndex);
        }
    }

    public final void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.lv_book_chapterlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Negative counts are shown as 0. The view and the shared CouponCounter are kept equal, and
     * exchangeCouponForChapter checks the counter.
     */
    public final void updateCouponCount(int cnt) {
        if (cnt < 0) {
            cnt = 0;
        }
        couponCountView.setText(cnt + "");
        CouponCounter.shared().setCount(cnt);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Scoping the ViewModel to hostActivity means this fragment works on the same
        // ReaderContext as the reader, not a new one.
        viewModel = new ViewModelProvider(hostActivity, new ViewModelProvider.NewInstanceFactory()).get(ReaderViewModel.class);
        services = viewModel.getReaderManager();
        nightMode = ReaderSettings.getInstance().isNightMode();
        initRecyclerView(view);
        // The coupon query starts here; its result only updates couponCountView, which this call
        // has just found.
        initCouponView(view);
        setupAdapter(view, nightMode);
        // This must come after the adapter is created, because refreshChapterList clears and fills
        // it.
        refreshChapterList();
    }

    @Override
    @Nullable
    public String getPageName() {
        return BookCatalogFragment.class.getSimpleName();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_catalog;
    }

    public static void updateChapterStatus(BookCatalogFragment fragment, ChapterBean bean, int status, int position) {
        fragment.setChapterDownloadStatus(bean, status, position);
    }

    public static IReaderView getReaderViewOf(BookCatalogFragment fragment) {
        return fragment.getReaderView();
    }

    public final void setupAdapter(View view, boolean nightMode) {
        adapter = new CellAdapter(view.getContext());
        recyclerView.setAdapter(adapter);
    }

    public final void onChapterClick(int position) {
        if (ObjectUtils.isEmpty(chapters)) {
            return;
        }

        // An out-of-range position falls back to the first chapter. For example, position 50 with
        // 40 chapters opens chapter 0.
        if (position < 0 || position >= chapters.size()) {
            position = 0;
        }

        ChapterBean bean = chapters.get(position);
        if (bean == null) {
            return;
        }

        // Offline, only chapters flagged in LanguageSettings as stored can be opened; any other
        // chapter shows the network error toast.
        if (!NetworkUtils.isNetworkAvailableLegacy(getContext()) && !LanguageSettings.INSTANCE.getBoolean(bean.getBookId() + bean.getChapterId())) {
            getToastView().showMessage(getContext().getString(R.string.network_error_tips));
            return;
        }

        if (getReaderView() != null) {
            // The old index is read before openChapter, so the previously selected row can be
            // updated afterwards. The presenter receives the chapter's own index rather than the
            // row position.
            int currentIndex = getCurrentIndex();
            int chapterIndex = bean.getIndex();
            ReaderPresenter presenter = PresenterProviders.getPresenter(getReaderView(), ReaderPresenter.class);
            presenter.openChapter(chapterIndex);
            viewModel.closeCatalog();
            // Both the previous row and the clicked row receive the clicked position as their
            // selected index. The whole list is then redrawn.
            if (currentIndex >= 0 && currentIndex < adapter.getItemCount()) {
                CatalogItem previousItem = (CatalogItem) adapter.getItem(currentIndex);
                previousItem.setSelectedIndex(position);
            }
            if (position >= 0 && position < adapter.getItemCount()) {
                CatalogItem clickedItem = (CatalogItem) adapter.getItem(position);
                clickedItem.setSelectedIndex(position);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public final void initCouponView(android.view.View view) {
        view.findViewById(R.id.clHeader).setOnClickListener(v -> {

        });

        couponCountView = (TextView) view.findViewById(R.id.tvCouponCnt);
        // Fetches the coupon balance once per view creation. The result arrives on the main
        // thread, bound to the view's lifecycle owner, so the TextView can be written directly.
        ApiClient.getApi().queryCoupon().map(RxJavaUtils.apiResultToData())
                .compose(RxJavaUtils.ioToMainTransformer())
                .compose(RxJavaUtils.bindLifecycle(getViewLifecycleOwner()))
                .subscribe(new ApiObserver<CouponNotifyBean>(getReaderView()) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(CouponNotifyBean value) {
                        if (value != null) {
                            // A null body leaves the displayed count unchanged.
                            setCouponCount(BookCatalogFragment.this, value.getAmount());
                        }
                    }

                    @Override
                    public boolean onFail(Throwable throwable) {
                        // Any failure shows and stores a balance of 0, which makes
                        // exchangeCouponForChapter refuse until a later success sets a count.
                        setCouponCount(BookCatalogFragment.this, 0);
                        return false;
                    }
                });
    }

    @Override
    public void onThemeChanged(String themeName, boolean isNightMode) {
        // Rebuilds the list so that every item takes the new mode.
        nightMode = isNightMode;
        refreshChapterList();
    }

    public final void exchangeCouponForChapter(ChapterBean bean, int position) {
        // Checks only the locally cached count. At 0 or below a toast is shown and no request is
        // sent.
        if (CouponCounter.shared().getCount() <= 0) {
            ToastHelper.makeToast(getContext(), getString(R.string.no_more_coupons));
            return;
        }

        // Builds a JSON body whose chapter_id_list array holds this single chapter's id.
        Map body = new HashMap<>();
        List ids = new ArrayList<>();
        ids.add(bean.getChapterId());
        body.put("chapter_id_list", ids);
        ApiClient.getApi().exchangeCoupon(RequestBodies.buildJsonBody(body))
                .map(RxJavaUtils.apiResultToData())
                .compose(RxJavaUtils.ioToMainTransformer())
                .compose(RxJavaUtils.bindLifecycle(getViewLifecycleOwner()))
                .subscribe(new CouponExchangeCallback(this, getReaderView(), bean, position));
    }

    public final void setChapterDownloadStatus(ChapterBean bean, int status, int position) {
        // Writes the status into the bean, then rebinds only the row at position.
        bean.setDownloadStatus(status);
        adapter.notifyItemChanged(position);
    }
}
