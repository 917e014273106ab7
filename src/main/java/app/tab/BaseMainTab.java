/*
 * Base for main tabs: subclasses supply the fragment and the tab index, and the title is looked up
 * in tabNames by that index.
 */
package app.tab;

import androidx.fragment.app.Fragment;

import com.selbevia.midunovel.common.ui.BaseActivity;

import novel.rhino.common.tab.IRhinoMainTab;

public abstract class BaseMainTab implements IRhinoMainTab {

    @Override
    public abstract Fragment createFragment(BaseActivity baseActivity);

    @Override
    public abstract int getTabIndex();

    @Override
    public String getTitle() {

        int tabIndex = getTabIndex();
        // An index outside tabNames, including a negative one, yields an empty title.
        if (tabIndex >= 0 && tabIndex < tabNames.length) {
            return tabNames[getTabIndex()];
        } else {
            return "";
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }
}
