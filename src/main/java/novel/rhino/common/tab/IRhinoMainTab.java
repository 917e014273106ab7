/*
 * Shared tab tables: the name, title and icon arrays are parallel and indexed by tab position, and
 * tabIndexByKey maps a text key to that same position. Implementers override the default methods
 * to supply a tab's fragment, position, title and reaction to visibility changes.
 */
package novel.rhino.common.tab;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.selbevia.midunovel.common.ui.BaseActivity;

import java.util.HashMap;

import rhino.novel.innovel.wattpad.ebooks.fiction.common.R;

public interface IRhinoMainTab {
    String[] tabNames = new String[]{"书城","书架","我的"};
    @StringRes
    int[] tabTitleResIds = new int[]{R.string.tab_store, R.string.tab_shelf, R.string.tab_mine};
    /**
     * The keys map to positions 0 to 2 in the order of the arrays above; for example "shelf" gives
     * 1, so tabTitleResIds[1] is its title.
     */
    HashMap<String, Integer> tabIndexByKey = new HashMap<String, Integer>() {
        {
            put("store", 0);
            put("shelf", 1);
            put("mine", 2);
        }
    };
    @IdRes
    int[] tabIconResIds = new int[]{R.raw.tab_store, R.raw.tab_shelf, R.raw.tab_mine};

    // What a tab provider (BaseMainTab) supplies; the tab manager, which shares only the
    // constants above, keeps these defaults.
    default Fragment createFragment(BaseActivity baseActivity) {
        return null;
    }

    default int getTabIndex() {
        return -1;
    }

    default String getTitle() {
        return "";
    }

    default void onVisibilityChanged(boolean isVisible) {
    }
}
