/*
 * Reports ad shows and clicks for an ad sequence while forwarding the sequence's callbacks to a
 * wrapped callback. As each item loads, it remembers that item's id bean and registers itself on
 * the item. Later show and click reports therefore name whichever item is running at that moment.
 */
package ad.report;

import app.ad.loader.ActivityAdLoader;
import app.ad.loader.AdEventListener;
import app.ad.loader.AdCallbackHub;
import app.ad.loader.AdLoaderBase;
import app.ad.loader.OnAdErrorListener;
import app.ad.loader.OnAdReadyListener;
import app.ad.loader.OnAdStartListener;
import app.component.ComponentLocator;

import ad.loader.sequence.AdSequence;

import novel.rhino.service.advert.AdReportService;
import novel.rhino.service.advert.bean.ADConfigBean;
import novel.rhino.service.advert.bean.IdsBean;

public class AdTracker<T extends AdLoaderBase> implements AdEventListener, OnAdErrorListener, OnAdReadyListener, OnAdStartListener, ActivityAdLoader.OnAdResultListener, AdSequence.SequenceCallback<T> {


    /**
     * This stays null until the first onItemLoaded, so any report fired before then passes a null
     * bean.
     */
    public IdsBean bean;
    public ADConfigBean config;
    public AdSequence.SequenceCallback<T> callback;


    public AdTracker(ADConfigBean config, String adCode, AdSequence.SequenceCallback<T> sequenceCallback) {
        this.config = config;
        this.callback = sequenceCallback;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onResult(boolean success, int oldState, String message) {

    }

    @Override
    public void onEvent() {

        // Registered through AdCallbackHub items, so each event is reported as a show for the
        // current bean.
        ComponentLocator.getInstance()
                .getComponent(AdReportService.class)
                .reportShow(config, bean);

    }


    @Override
    public void onEnd() {
        if (callback != null) {
            callback.onEnd();
        }
    }

    @Override
    public void onStart() {
        // Each start event from the current item is reported as a click for its bean.
        ComponentLocator.getInstance()
                .getComponent(AdReportService.class)
                .reportClick(config, bean);
    }

    @Override
    public void onError(Throwable errorMessage) {
        if (errorMessage != null) {
            String message = errorMessage.getMessage();
        }
    }

    @Override
    public void onItemLoaded(T item) {
        bean = item.getIdsBean();
        // The item is forwarded before this tracker registers, so the wrapped callback sees it
        // first.
        if (callback != null) {
            callback.onItemLoaded(item);
        }
        item.addErrorListener(this);
        item.addStartListener(this);
        item.addReadyListener(this);

        // Hub and result registration apply only to items of those kinds.
        if (item instanceof AdCallbackHub) {
            ((AdCallbackHub) item).addCallback(this);
        }
        if (item instanceof ActivityAdLoader) {
            ((ActivityAdLoader) item).addResultListener(this);
        }

    }


}
