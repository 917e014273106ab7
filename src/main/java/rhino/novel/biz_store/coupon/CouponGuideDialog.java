package rhino.novel.biz_store.coupon;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import app.component.ComponentLocator;
import app.util2.ContextValidator;

import novel.rhino.service.report.ReportService;

import rhino.novel.biz_store.databinding.BizStoreDlgUserRightsGuideBinding;

/**
 * 权益引导弹窗
 */
public class CouponGuideDialog extends CenterPopupView {
    public BizStoreDlgUserRightsGuideBinding binding;

    public CouponGuideDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Does nothing when the activity is no longer alive, so no popup is attached and no show event
     * is reported.
     */
    public static void show(Activity activity) {
        if (!ContextValidator.isContextAlive(activity)) {
            return;
        }

        XPopup.Builder builder = new XPopup.Builder(activity);
        builder.dismissOnBackPressed(true);
        builder.dismissOnTouchOutside(false);

        BasePopupView popup = new CouponGuideDialog(activity);
        builder.asCustom(popup);
        popup.show();

        // The show event is reported only after the popup has been attached and show() has been
        // called.
        ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("discover_benefit_detail_show");
    }

    @Override
    public void initPopupContent() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated into the container, with attach true, before
        // super.initPopupContent() runs. This means binding is non-null before the close listener
        // is set.
        binding = BizStoreDlgUserRightsGuideBinding.inflate(inflater, centerPopupContainer, true);

        super.initPopupContent();

        binding.closeIcon.setOnClickListener(v -> {
            // The quit event is reported before dismissIfAttached, so it is sent even when the
            // context is already gone and dismiss() is skipped.
            ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("discover_benefit_detail_quit");
            dismissIfAttached();
        });
    }


    /**
     * dismiss() is called only while the context is still alive.
     */
    public final void dismissIfAttached() {
        if (!ContextValidator.isContextAlive(getContext())) {
            return;
        }

        dismiss();
    }
}
