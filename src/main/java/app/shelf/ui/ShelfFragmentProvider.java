/*
 * Supplies the shelf screen as tab 1 of the main tabs. It creates one RhinoShelfFragment lazily
 * and returns that same fragment on later calls. When the tab becomes hidden, it cancels the
 * fragment's edit mode.
 */
package app.shelf.ui;

import androidx.fragment.app.Fragment;

import app.tab.BaseMainTab;

import com.selbevia.midunovel.common.ui.BaseActivity;

import rhino.novel.biz_shelf.fragment.RhinoShelfFragment;

public class ShelfFragmentProvider extends BaseMainTab {

    public RhinoShelfFragment shelfFragment;

    @Override
    public Fragment createFragment(BaseActivity activity) {
        if (shelfFragment == null) {
            shelfFragment = new RhinoShelfFragment();
        }
        return shelfFragment;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (shelfFragment != null && !isVisible){
            shelfFragment.cancelEdit();
        }
    }

    @Override
    public int getTabIndex() {
        return 1;
    }
}
