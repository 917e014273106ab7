/*
 * Runs a reward-ad prompt inside the reader. onInitView builds a ReaderStepAd from the host
 * BaseActivity, and onLoadData then preloads the ad and registers rewardListener with the
 * ChapterView component, so onInitView must run first. Each chapter-select event flagged
 * lastVipChapter raises watchedCount and calls checkAndShowAd, which shows AdNotifyDialog once the
 * count reaches the loader's step. Confirming loads a reward ad whose results come back through
 * adCallback, and cancelling closes the activity. watchedCount, notifyDialog and rewardChapters
 * are shared between the listener, the dialog callbacks and adCallback, and onDestroyed
 * unregisters the listener.
 */
package rhino.novel.biz_reader.ad.chapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.selbevia.midunovel.common.mvp.view.BaseView;
import com.selbevia.midunovel.common.ui.BaseActivity;
import com.selbevia.midunovel.common.ui.dialog.BaseDialogFragment;

import app.util2.ToastUtils;
import app.util2.ContextValidator;
import app.advert.callback.AdvertResultCallback;

import app.reader.step.ReaderStepAd;
import app.session.ReaderContext;
import reader.view.ChapterView;

import novel.rhino.service.advert.bean.IdsBean;

import rhino.novel.biz_reader.R;
import rhino.novel.biz_reader.base.BaseHolder;
import rhino.novel.biz_reader.ui.dialog.AdNotifyDialog;

public class ChapterRewardAdHolder extends BaseHolder {
    public ReaderStepAd adLoader;

    public AdNotifyDialog notifyDialog;

    public int rewardChapters;

    /**
     * Starts at -1, so the first event raises it to 0. If getStep() returns 3, the dialog first
     * appears on the fourth event. After a reward it restarts at 0, so the next dialog comes after
     * three more events.
     */
    public int watchedCount = -1;
    /**
     * Chapter selections whose lastVipChapter flag is false are ignored, so only those events move
     * the count toward the prompt.
     */
    public ChapterView.ChapterSelectListener rewardListener = (currentChapterIndex, totalChapterCounts, preVipChapter, lastVipChapter) -> {
        if (lastVipChapter) {
            watchedCount++;
            checkAndShowAd();
        }
    };

    @Override
    public void onLoadData() {
        super.onLoadData();
        adLoader.postLoad();
        // The default step until the config arrives; checkAndShowAd reads it again when it offers
        // the ad, and the success toast shows that value.
        rewardChapters = adLoader.getStep();
        readerContext.getComponent(ChapterView.class).addListener(rewardListener);
    }

    public final void checkAndShowAd() {
        // Uses >= rather than ==, so if the count passes the step while the ad is not ready or the
        // activity is gone, the dialog still appears on a later event once all three conditions
        // hold.
        if(watchedCount>=adLoader.getStep() && adLoader.isAdReady() && ContextValidator.isContextAlive(getBaseActivity())){
            // The step is read again here so that the success toast reports the chapter count that
            // was current when the ad was offered.
            rewardChapters = adLoader.getStep();
            showNotifyDialog();
        }
    }

    /**
     * Returns null when the host context is not a BaseActivity, and every caller checks for that
     * before touching the activity.
     */
    public final BaseActivity getBaseActivity(){
        if(getHostContext() instanceof BaseActivity){
            return (BaseActivity) getHostContext();
        }
        return null;
    }

    public final void dismissNotifyDialog(){
        if(notifyDialog!=null){
            notifyDialog.dismiss();
            notifyDialog = null;
        }
    }

    /**
     * The dialog and its callbacks are built once and reused until dismissNotifyDialog clears the
     * field. If a dialog tagged "ad_notify" is already added, this call dismisses it and does not
     * show it again.
     */
    public final void showNotifyDialog() {
        FragmentActivity activity = getBaseActivity();
        if(activity==null){
            return;
        }
        if (notifyDialog == null) {
            notifyDialog = new AdNotifyDialog();
            notifyDialog.setListener(new AdNotifyDialog.AdNotifyCallback() {
                @Override
                public void onConfirm() {
                    if(adLoader!=null){
                        adLoader.loadRewardAd(adCallback);
                    }
                }

                @Override
                public void onCancel() {
                    // Cancelling dismisses the prompt and closes the host activity, which leaves
                    // the reader.
                    if(getBaseActivity()!=null){
                        dismissNotifyDialog();
                        getBaseActivity().close();
                    }
                }
            });
        }
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            // 先处理重复展示的问题
            Fragment topFragment = fragmentManager.findFragmentByTag("ad_notify");
            if (topFragment instanceof BaseDialogFragment && topFragment.isAdded()) {
                ((BaseDialogFragment) topFragment).dismiss();
            } else {
                notifyDialog.show(fragmentManager, "ad_notify");
            }
        } catch (Throwable e) {
        }
    }


    @Override
    public void onInitView() {
        super.onInitView();
        if(getBaseActivity()!=null){
            adLoader = new ReaderStepAd(getBaseActivity());
        }
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        readerContext.getComponent(ChapterView.class).removeListener(rewardListener);
    }

    public ChapterRewardAdHolder(ReaderContext readerContext, BaseView baseView) {
        super(readerContext, baseView);
    }

    public AdvertResultCallback adCallback = new AdvertResultCallback() {
        @Override
        public void onReady(IdsBean idsBean) {

        }

        @Override
        public void onShown(IdsBean idsBean) {

        }

        @Override
        public void onSuccess(IdsBean idsBean) {

        }

        @Override
        public void onError(Throwable e) {
            // A failed ad load or playback shows a toast and drops the dialog, but watchedCount is
            // kept, so the prompt comes back on the next counted event.
            ToastUtils.showToast(getHostContext(), getHostContext().getResources().getString(R.string.reward_ad_play_failed));
            dismissNotifyDialog();
        }

        @Override
        public void onPartialError(IdsBean idsBean, Throwable e) {

        }

        @Override
        public void onResult(IdsBean idsBean, boolean fetchSuccess, int totalCount, String failedPlatforms) {
            // The reward is only granted while the dialog is still held. For example, with a step
            // of 3, a successful result resets the count to 0 and the toast formats "3" into the
            // success string.
            if (fetchSuccess) {
                if (notifyDialog != null) {
                    watchedCount = 0;
                    dismissNotifyDialog();
                    if(getBaseActivity()!=null){
                        ToastUtils.showToast(getHostContext(),
                                String.format(getBaseActivity().getResources().getString(R.string.reward_ad_play_success),
                                        rewardChapters + ""));
                    }
                }
            }
        }
    };
}
