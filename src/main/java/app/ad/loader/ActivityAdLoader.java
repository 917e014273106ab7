/*
 * Ad loader that needs an Activity to load into. load ignores its argument and passes the stored
 * ids and the activity to the subclass's loadAd. Generic event callbacks are forwarded to a
 * separate hub object. Result listeners are kept in a list that is created lazily and notified on
 * the calling thread.
 */
package app.ad.loader;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import novel.rhino.service.advert.bean.IdsBean;

public abstract class ActivityAdLoader extends AdLoaderBase implements AdCallbackHub {
    public List<OnAdResultListener> resultListeners;
    @Override
    public void load(IdsBean idsBean) {
        loadAd(getIdsBean(), activity);
    }

    public Activity activity;
    public ActivityAdLoader(IdsBean idsBean, Activity activity) {
        super(idsBean);
        this.activity = activity;
    }

    public abstract void loadAd(IdsBean idsBean, Activity activity);

    /**
     * Delegate for addCallback and notifyCallbacks; assigning a new hub drops every callback
     * registered on the old one.
     */
    public AdCallbackHub callbackHub = new DefaultAdCallbackHub();

    @Override
    public void notifyCallbacks() {
        callbackHub.notifyCallbacks();
    }

    @Override
    public void addCallback(AdEventListener callback) {
        callbackHub.addCallback(callback);
    }

    public void addResultListener(OnAdResultListener resultListener){
            if(resultListeners == null){
            resultListeners = new ArrayList<>();
            }
            // Duplicates by equals are skipped, so a listener added twice still fires only once
            // per notifyResult.
            if(resultListeners.contains(resultListener)){
            return;
            }
            resultListeners.add(resultListener);
    }

    public void notifyResult(boolean success, int errorCode, String errorMsg){
         if(resultListeners == null){
             return;
         }
         // Walks from last to first, so the most recently added listener is told the result first.
         for(int i = resultListeners.size() - 1; i >= 0; i--){
             OnAdResultListener resultListener = resultListeners.get(i);
             resultListener.onResult(success, errorCode, errorMsg);
         }
    }

    public interface OnAdResultListener{
        void onResult(boolean success, int errorCode, String errorMsg);
    }
}
