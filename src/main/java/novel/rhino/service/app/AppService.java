/*
 * ARouter provider contract through which modules register a main-tab callback, listen for tab
 * re-clicks and ask which tab is current.
 */
package novel.rhino.service.app;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.tab.BaseMainTab;

import novel.rhino.common.ui.widgets.CommonTabRadioGroup;

public interface AppService extends IProvider {
    void registerCallback(BaseMainTab callBack);

    void setTabListener(CommonTabRadioGroup.GroupReClickListener groupReClickListener);

    int getCurrentTab();
}
