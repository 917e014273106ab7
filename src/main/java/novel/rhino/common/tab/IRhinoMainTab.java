package novel.rhino.common.tab;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import java.util.HashMap;

import rhino.novel.innovel.wattpad.ebooks.fiction.common.R;

/**
 * The name array, title array, icon array and index map share one order: 0 store, 1 shelf, 2 mine.
 * Change them together.
 */
public interface IRhinoMainTab {
    String[] tabNames = new String[]{"书城","书架","我的"};
    @StringRes
    int[] tabTitleResIds = new int[]{R.string.tab_store, R.string.tab_shelf, R.string.tab_mine};
    HashMap<String, Integer> tabIndexByKey = new HashMap<String, Integer>() {
        {
            put("store", 0);
            put("shelf", 1);
            put("mine", 2);
        }
    };
    @IdRes
    int[] tabIconResIds = new int[]{R.raw.tab_store, R.raw.tab_shelf, R.raw.tab_mine};
}
