/*
 * Holds the skin list and an id-to-skin map built from it by init, which must run before
 * addSkinListData or getTheme can use the map. Merging and lookup lock on the instance. Duplicate
 * ids keep both entries in the list while the map keeps the later one.
 */
package com.selbevia.midunovel.theme.model;

import com.selbevia.midunovel.common.api.beans.BaseBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinListData extends BaseBean {

    public List<SkinBean> skins;

    public Map<String,SkinBean> maps;

    public List<SkinBean> getSkins() {
        return skins;
    }

    /**
     * The incoming data must already have run init, since its map is copied with putAll, and this
     * instance needs both its map and its list set up.
     */
    public void addSkinListData(SkinListData skinListData){

        synchronized (this){

            if (skinListData == null || !skinListData.valid()){

                return;
            }

            maps.putAll(skinListData.maps);

            skins.addAll(skinListData.getSkins());

        }
    }

    public void init(String path) {
        maps = new HashMap<>();
        if (skins != null && !skins.isEmpty()){
            for (SkinBean skin_bean : skins) {
                maps.put(skin_bean.getId(),skin_bean);
                skin_bean.setPath(path);
            }
        }
    }

    public boolean valid(){
        return skins != null && !skins.isEmpty();
    }

    /**
     * Returns null when init has not run, the map is empty, or the id is not present.
     */
    public SkinBean getTheme(String id) {
        synchronized (this){
            if (maps != null && !maps.isEmpty()){
                return maps.get(id);
            }
            return null;
        }
    }
}
