/*
 * Defines the main tab at index 0, whose fragment is a new StoreFragment on each createFragment
 * call; the activity argument is not used.
 */
package app.store.feature;

import androidx.fragment.app.Fragment;

import com.selbevia.midunovel.common.ui.BaseActivity;

import app.tab.BaseMainTab;

import rhino.novel.biz_store.store.StoreFragment;

public class StoreFeature extends BaseMainTab {

    public StoreFeature() {}

    @Override
    public int getTabIndex() {
        return 0;
    }

    @Override
    public Fragment createFragment(BaseActivity activity) {
        return new StoreFragment();//构建返回发现
    }
}
