/*
 * A closable benefits banner whose visibility follows PopupThrottle and whose show, close and
 * click are reported through ReportService. Each constructor runs initViews to inflate the layout
 * into the widget and wire the two taps. Callers then call refresh() to decide whether the banner
 * is visible.
 */
package rhino.novel.biz_store.coupon;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.component.ComponentLocator;
import app.store.popup.PopupThrottle;

import novel.rhino.service.report.ReportService;

import rhino.novel.biz_store.databinding.BizStoreUserRightsWidgetLayoutBinding;

public class CouponWidget extends ConstraintLayout {
    public BizStoreUserRightsWidgetLayoutBinding binding;

    public CouponWidget(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CouponWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CouponWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Final so that constructors never call an override on a half-built subclass. Inflating with
     * attach true makes this widget the layout's parent.
     */
    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = BizStoreUserRightsWidgetLayoutBinding.inflate(inflater, this, true);
        binding.closeIcon.setOnClickListener(v -> {
            setBenefitVisible(false);
            PopupThrottle.recordPopupShown();
            ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("discover_benefits_quit");
        });
        binding.guideImage.setOnClickListener(v -> {
            // Only a context that is itself an Activity opens the dialog, and a wrapper context
            // makes the tap do nothing. The click is still reported even if show() returned early
            // because the activity was no longer alive.
            if (getContext() instanceof Activity) {
                CouponGuideDialog.show((Activity) getContext());
                ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("discover_benefits_click");
            }
        });
    }

    public void refresh() {
        // Read once so the visibility and the show report agree. For example, false hides the
        // banner as GONE and sends nothing.
        final boolean isPopupAllowed = PopupThrottle.isPopupAllowed();
        setBenefitVisible(isPopupAllowed);
        if (isPopupAllowed) {
            ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("discover_benefits_show");
        }
    }

    public void setBenefitVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
