/*
 * Coupon reward view that bind fills from a CouponChapterEndBean. It sets day or night colors from
 * ReaderSettings and puts the award chapter count in the bottom tip. Tapping the body dismisses
 * the view, opens the catalog through the ReaderViewModel of the host activity, and reports a
 * click event. Tapping the close icon reports a quit event and then dismisses. Unlike
 * CouponNotifyWidget it has no timer, so it stays visible until tapped.
 */
package rhino.novel.biz_reader.coupon;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.component.ComponentLocator;

import app.coupon.DismissListener;
import app.reader.presenter3.ReaderSettings;

import novel.rhino.service.report.ReportService;

import rhino.novel.biz_reader.R;
import rhino.novel.biz_reader.api.beans.CouponChapterEndBean;
import rhino.novel.biz_reader.databinding.BizReaderCouponRewardLayoutBinding;
import rhino.novel.biz_reader.ui.ReaderActivity;
import rhino.novel.biz_reader.ui.ReaderViewModel;

public class CouponRewardWidget extends ConstraintLayout {

    public BizReaderCouponRewardLayoutBinding binding;

    public ReaderViewModel                    viewModel;

    public DismissListener                    dismissListener;

    public CouponRewardWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public CouponRewardWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CouponRewardWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        binding = BizReaderCouponRewardLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Requires the context to be a ReaderActivity; with the activity as owner, the provider
        // returns the activity's ReaderViewModel instance for that store, so openCatalog reaches
        // the same model.
        viewModel = new ViewModelProvider(((ReaderActivity) getContext()), new ViewModelProvider.NewInstanceFactory()).get(ReaderViewModel.class);
    }

    public void bind(CouponChapterEndBean bean) {
        // A null bean changes nothing, and click listeners from an earlier bind stay in place.
        if (bean == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        binding.clRoot.setBackgroundColor(ReaderSettings.getInstance().isNightMode() ? Color.parseColor("#FF303741") : Color.parseColor("#08303741"));
        binding.tvTipsTop.setTextColor(Color.parseColor(ReaderSettings.getInstance().isNightMode() ? "#CC848484" : "#CC303741"));
        binding.tvTipsBottom.setTextColor(ReaderSettings.getInstance().isNightMode() ? Color.parseColor("#FF848484") : Color.parseColor("#FF303741"));
        // Only the bottom tip gets text; tvTipsTop keeps whatever its layout holds.
        binding.tvTipsBottom.setText(getContext().getString(R.string.coupon_tips_down, bean.getAward_chapters()));

        // setOnClickListener replaces the previous listener, so rebinding does not stack handlers.
        binding.clRoot.setOnClickListener(v -> {
            // Dismisses before opening the catalog, so the listener sees the dismissal first.
            dismiss();
            viewModel.openCatalog();
            ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("reader_benefit_congrats_click");
        });

        // The quit event is reported before dismiss runs the listener.
        binding.ivClose.setOnClickListener(v -> {
            ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("reader_benefit_congrats_quit");
            dismiss();
        });
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Calls the listener before going GONE, the opposite order from CouponNotifyWidget.hide, so
     * the listener still sees the view visible.
     */
    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        setVisibility(View.GONE);
    }
}
