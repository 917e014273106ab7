/*
 * Shared base for ad loaders: it holds the ids bean, error, start and ready listeners, markers,
 * and an AdStateController. Each listener list is created on its first add and ignores duplicates.
 * The controller's start reloads with the stored ids, and its cancel runs onAdHidden through
 * onAdClosed. destroy cancels the controller once, and isDestroyed reports that flag. notifyReady
 * and notifyError post to the main thread through ThreadUtils, while notifyStart runs on the
 * caller's thread.
 */
package app.ad.loader;

import app.advert.callback.AdvertLoader;
import app.ad.state.AdStateController;
import app.ad.state.AdStateProvider;
import app.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import novel.rhino.service.advert.bean.IdsBean;

public abstract class AdLoaderBase implements AdStateProvider, AdvertLoader {
    public List<OnAdErrorListener> errorListeners;
    public List<OnAdStartListener> startListeners;
    public List<OnAdReadyListener> readyListeners;

    public List<AdMarker> markers;

    public IdsBean idsBean;

    public IdsBean getIdsBean() {
        return idsBean;
    }

    public AdLoaderBase(IdsBean idsBean) {
        this.idsBean = idsBean;
        // Added first, so in notifyError's reverse loop it runs after every listener added later.
        // It closes through the controller, which does nothing once cancelled or when no close
        // callback is set.
        addErrorListener(new OnAdErrorListener() {
            @Override
            public void onError(Throwable throwable) {
                getStateController().dispatchClose();
            }
        });
    }

    /**
     * Implementations may ignore the argument; both subclasses shown load with getIdsBean instead.
     */
    public abstract void load(IdsBean idsBean);

    /**
     * Always reloads with the stored ids, whatever a caller last passed to load.
     */
    public final void reloadAd(){
        load(idsBean);
    }

    /**
     * Hook that runs when the state controller is cancelled, through onCancel and onAdClosed;
     * empty by default.
     */
    public void onAdHidden() {

    }

    /**
     * start calls onStart only while not cancelled, so a destroyed loader never reloads. cancel
     * calls onCancel at most once.
     */
    public AdStateController stateController = new AdStateController() {
        @Override
        public void onStart() {
            reloadAd();
        }

        @Override
        public void onCancel() {
            onAdClosed();
        }
    };

    public final void onAdClosed() {
        onAdHidden();
    }

    /**
     * Runs synchronously on the caller's thread, unlike notifyReady and notifyError, which post to
     * the main thread.
     */
    public void notifyStart(){
        if (startListeners != null && !startListeners.isEmpty()) {
            // Reverse order: the start listener added most recently fires first.
            for (int i = startListeners.size() - 1; i >= 0; i--) {
                OnAdStartListener startListener = startListeners.get(i);
                startListener.onStart();
            }
        }
    }

    public void notifyReady(){
        // The list is read inside the posted Runnable, so any listener added before it runs is
        // included.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (readyListeners != null && !readyListeners.isEmpty()) {
                    for (int i = readyListeners.size() - 1; i >= 0; i--) {
                        OnAdReadyListener readyListener = readyListeners.get(i);
                        readyListener.onReady();
                    }
                }
            }
        });
    }


    public void addStartListener(OnAdStartListener onAdStartListener){
        if(startListeners == null){
            startListeners = new ArrayList<>();
        }
        if(startListeners.contains(onAdStartListener)){
            return;
        }
        startListeners.add(onAdStartListener);
    }

    /**
     * Nothing in this class reads markers; duplicates by equals are skipped.
     */
    public void addMarker(AdMarker mark){
        if(markers == null){
            markers = new ArrayList<>();
        }
        if(markers.contains(mark)){
            return;
        }
        markers.add(mark);
    }

    public void addReadyListener(OnAdReadyListener listener){
        if(readyListeners == null){
            readyListeners = new ArrayList<>();
        }
        if(readyListeners.contains(listener)){
            return;
        }
        readyListeners.add(listener);
    }

    public void addErrorListener(OnAdErrorListener listener){
        if(errorListeners == null){
            errorListeners = new ArrayList<>();
        }
        if(errorListeners.contains(listener)){
            return;
        }
        errorListeners.add(listener);
    }

    public void notifyError(Throwable throwable) {
        // The throwable is captured by the Runnable, so listeners may get it on the main thread
        // after this method has returned.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (errorListeners != null && !errorListeners.isEmpty()) {
                    for (int i = errorListeners.size() - 1; i >= 0; i--) {
                        OnAdErrorListener errorListener = errorListeners.get(i);
                        errorListener.onError(throwable);
                    }
                }
            }
        });
    }

    @Override
    public AdStateController getStateController() {
        return stateController;
    }

    /**
     * True once destroyed, so a group skips loaders it has already cancelled.
     */
    @Override
    public boolean isDestroyed() {
        return stateController.isCancelled();
    }

    @Override
    public void destroy() {
        // A second call does nothing because cancel checks the flag first; the first call also
        // triggers onAdHidden.
        stateController.cancel();
    }
}
