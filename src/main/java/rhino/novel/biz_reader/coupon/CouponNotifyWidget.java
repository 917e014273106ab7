/*
 * Coupon notice view that bind fills from a CouponChapterEndBean. bind shows it, picks day or
 * night colors from ReaderSettings, writes the tips, and starts a per-second countdown that hides
 * the view when it reaches zero. hide sets the view GONE and then calls the dismiss listener. Each
 * new bind stops the previous timer, and detaching from the window stops it without calling hide.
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

import core.module.app.common.util.CountDownTimer;

import app.coupon.DismissListener;
import app.reader.presenter3.ReaderSettings;

import rhino.novel.biz_reader.R;
import rhino.novel.biz_reader.api.beans.CouponChapterEndBean;
import rhino.novel.biz_reader.databinding.BizReaderCouponNotifyLayoutBinding;

public class CouponNotifyWidget extends ConstraintLayout {

    public BizReaderCouponNotifyLayoutBinding binding;

    public CountDownTimer countDownTimer;

    public DismissListener dismissListener;

    public CouponNotifyWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public CouponNotifyWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CouponNotifyWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Attaches the inflated layout to this view; every constructor runs this, so binding is
        // set before bind.
        binding = BizReaderCouponNotifyLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void bind(CouponChapterEndBean bean) {
        // A null bean leaves visibility, text and any running timer as they were.
        if (bean == null) {
            return;
        }
        showView();
        binding.clRoot.setBackgroundColor(ReaderSettings.getInstance().isNightMode() ? Color.parseColor("#FF303741") : Color.parseColor("#08303741"));
        binding.tvTipsTop.setTextColor(Color.parseColor(ReaderSettings.getInstance().isNightMode() ? "#CC848484" : "#CC303741"));
        binding.tvTipsBottom.setTextColor(ReaderSettings.getInstance().isNightMode() ? Color.parseColor("#FF848484") : Color.parseColor("#FF303741"));
        // Shows one less than read_chapters: with read_chapters 3 the tip gets 2.
        binding.tvTipsTop.setText(getContext().getString(R.string.coupon_tips_top, bean.getRead_chapters() - 1));
        binding.tvTipsBottom.setText(getContext().getString(R.string.coupon_tips_down, bean.getAward_chapters()));
        // 计时器
        binding.tvCountDown.setSolidColor(Color.parseColor(ReaderSettings.getInstance().isNightMode() ? "#1A848484" : "#1A303741"));
        binding.tvCountDown.setTextColor(Color.parseColor(ReaderSettings.getInstance().isNightMode() ? "#99848484" : "#66303741"));
        // The initial text shows the full timeout before any tick: with hint_timeout 5 it shows
        // "5S".
        binding.tvCountDown.setText(bean.getHint_timeout() + "S");
        // Stopping first keeps a rebind from leaving two timers that both write the text and call
        // hide.
        stopTimer();
        countDownTimer = new CountDownTimer();
        countDownTimer.start(bean.getHint_timeout(), 1, tick -> {
            // Remaining seconds; with hint_timeout 5 and tick 4, remainingSeconds is 0 and the widget hides.
            long remainingSeconds = bean.getHint_timeout() - tick - 1;
            binding.tvCountDown.setText(remainingSeconds + "S");
            // Uses <= so a remaining value at or below zero still hides the view.
            if (remainingSeconds <= 0) {
                hide();
            }
        });
    }

    /**
     * Nulling the field makes repeated calls no-ops.
     */
    public final void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
    }

    public final void showView() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Goes GONE before the listener runs, so the listener already sees the view hidden.
     */
    public final void hide() {
        setVisibility(View.GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks on a detached view; hide is not called, so the dismiss listener is not
        // notified here.
        stopTimer();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
