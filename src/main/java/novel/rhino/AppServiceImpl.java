/*
 * Implements the app service reached at "/app/service". Tab registration, current-tab lookup and
 * re-click listeners all go to the shared MainTabManager singleton. init fetches the
 * "AdCodeSplash" ad config and stores its first id in config preferences.
 */
package novel.rhino;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.tab.BaseMainTab;
import app.tab2.MainTabManager;
import app.net.error.ApiObserver;
import app.component.ComponentLocator;
import app.util.ConfigPrefs;

import novel.rhino.common.ui.widgets.CommonTabRadioGroup;
import novel.rhino.service.advert.ADService;
import novel.rhino.service.advert.bean.ADConfigBean;
import novel.rhino.service.app.AppService;

@Route(path = "/app/service")
public class AppServiceImpl implements AppService {
    @Override
    public void registerCallback(BaseMainTab baseMainTab) {
        MainTabManager.getInstance().addTab(baseMainTab);
    }

    @Override
    public void init(Context context) {
        ComponentLocator.getInstance().getComponent(ADService.class).getAdConfig("AdCodeSplash").subscribe(new ApiObserver<ADConfigBean>(null) {
            @Override
            public void onSuccess(ADConfigBean result) {
                // Only a result with a non-empty id list writes the preference, and only the first
                // id is used. A null or empty result leaves the stored value as it was.
                if (result != null && result.getIds() != null && result.getIds().size() > 0) {
                    String id = result.getIds().get(0).getId();
                    if (result.getStatus()) {
                        ConfigPrefs.putString(context,"AD_CODE_SPLASH_ID",id);
                    } else {
                        ConfigPrefs.putString(context,"AD_CODE_SPLASH_ID","");
                    }

                }
            }

            @Override
            public boolean onFail(Throwable e) {
                // Failures write nothing, so any earlier stored id stays.
                return false;
            }
        });
    }

    @Override
    public int getCurrentTab() {
        return MainTabManager.getInstance().getCurrentIndex();
    }

    @Override
    public void setTabListener(CommonTabRadioGroup.GroupReClickListener listener) {
        MainTabManager.getInstance().setReClickListener(listener);
    }
}
