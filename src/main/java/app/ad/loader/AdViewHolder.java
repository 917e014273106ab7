/*
 * Loader that renders into a ViewGroup. load ignores its argument and passes the container given
 * at construction, plus the stored ids, to the subclass's loadInto.
 */
package app.ad.loader;

import android.view.ViewGroup;

import novel.rhino.service.advert.bean.IdsBean;

public abstract class AdViewHolder extends AdLoaderBase {
    public ViewGroup container;
    public AdViewHolder(IdsBean idsBean, ViewGroup container) {
        super(idsBean);
        this.container = container;
    }


    public abstract void loadInto(ViewGroup view, IdsBean idsBean);

    @Override
    public void load(IdsBean idsBean) {
        loadInto(container, getIdsBean());
    }
}
