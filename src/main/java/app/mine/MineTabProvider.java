/*
 * Main-screen tab at index 2. Each createFragment call returns a new RhinoMineFragment and ignores
 * the activity argument.
 */
package app.mine;

import androidx.fragment.app.Fragment;

import com.selbevia.midunovel.common.ui.BaseActivity;

import app.tab.BaseMainTab;
import rhino.novel.biz_mine.fragment.RhinoMineFragment;

public class MineTabProvider extends BaseMainTab {
    @Override
    public int getTabIndex() {
        return 2;
    }

    @Override
    public Fragment createFragment(BaseActivity baseActivity) {
        return new RhinoMineFragment();
    }
}
