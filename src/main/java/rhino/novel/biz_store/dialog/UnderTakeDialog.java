/*
 * Centered popup that offers a single book and lets the user either open it in the reader or close
 * the popup. show() builds the popup only while the activity is still alive; back closes it, but a
 * tap outside does not. On creation the views are looked up, then filled from the bean. Every
 * display tells the config service the popup was shown and refreshes the config. Both buttons
 * dismiss first and then report an event; the read button also opens the reader with the book's
 * hash id.
 */
package rhino.novel.biz_store.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import app.component.ComponentLocator;
import app.image2.ImageLoader;
import app.util2.ContextValidator;
import app.util2.NavigationHelper;

import novel.rhino.service.config.ConfigureService;
import novel.rhino.service.report.ReportService;

import rhino.novel.biz_store.R;
import rhino.novel.biz_store.bean.UnderTakeBookBean;

public class UnderTakeDialog extends CenterPopupView {

    /**
     * Set once in the constructor and read when binding and on the read click, with no null check,
     * so it must be non-null.
     */
    public UnderTakeBookBean bean;
    public ImageView coverView;
    public TextView titleView;
    public TextView readButton;
    public TextView viewsView;
    public TextView descView;
    public TextView quitButton;

    public UnderTakeDialog(@NonNull Context context, UnderTakeBookBean bean) {
        super(context);
        this.bean = bean;
    }

    public static void show(Activity context, UnderTakeBookBean bean) {
        if (!ContextValidator.isContextAlive(context)) {
            return;
        }
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.dismissOnBackPressed(true);
        // Outside touches are ignored, so only the two buttons or back can close the popup.
        builder.dismissOnTouchOutside(Boolean.FALSE);
        UnderTakeDialog dialog = new UnderTakeDialog(context, bean);
        builder.asCustom(dialog);
        dialog.show();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.biz_store_dlg_under_take;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Runs on each display, so the shown mark and the refresh happen once per showing.
        ComponentLocator.getInstance().getComponent(ConfigureService.class).markUnderTakeShown();
        ComponentLocator.getInstance().getComponent(ConfigureService.class).refreshConfig();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
        bindData(bean);
    }

    public final void initViews() {
        // centerPopupContainer holds the layout from getImplLayoutId(), so these lookups only work
        // after super.onCreate().
        coverView = centerPopupContainer.findViewById(R.id.ivCover);
        titleView = centerPopupContainer.findViewById(R.id.taskBookTitle);
        readButton = centerPopupContainer.findViewById(R.id.tvRead);
        viewsView = centerPopupContainer.findViewById(R.id.tvViewCnt);
        descView = centerPopupContainer.findViewById(R.id.tvDesc);
        readButton.setOnClickListener(view -> {
            // Dismiss comes before navigation, so the popup does not stay over the reader.
            dismissSafely();
            NavigationHelper.openReaderFrom(getContext(), bean.getHash_id(), 1);
            ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("ad_pop_ups_read");
        });
        quitButton = centerPopupContainer.findViewById(R.id.tvQuit);
        quitButton.setOnClickListener(view -> {
            dismissSafely();
            ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("ad_pop_ups_quit");
        });
    }

    /**
     * Skips dismiss() when the context is no longer alive, so a click after the activity dies does
     * nothing.
     */
    public final void dismissSafely() {
        if (!ContextValidator.isContextAlive(getContext())) {
            return;
        }
        dismiss();
    }

    public final void bindData(UnderTakeBookBean bean) {
        ImageLoader.loadImageOnMainThread(getContext(), bean.getCover(), coverView, 0, 0, 4);
        // The title reads the field while the other lines read the parameter; onCreate() passes
        // this.bean, so both are the same object there.
        titleView.setText(this.bean.getName());
        // A bean with views 120 shows "Views 120".
        viewsView.setText("Views " + bean.getViews());
        descView.setText(bean.getDescriptionOriginal());
    }

}
