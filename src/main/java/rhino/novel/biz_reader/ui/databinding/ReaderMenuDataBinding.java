/*
 * Shows or hides the read menu fragment in the fragment_read_menu container according to the menu
 * flags. A visible state shows the fragment only when its locked flag is true, and then passes the
 * flags to it. A hidden state, or unobserving, hides the fragment with the menu_out animation and
 * tells it to hide its menu.
 */
package rhino.novel.biz_reader.ui.databinding;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.selbevia.midunovel.common.ui.BaseActivity;

import reader.menu.MenuFlags;

import rhino.novel.biz_reader.R;
import rhino.novel.biz_reader.mvvm.BaseViewDataBinding;
import rhino.novel.biz_reader.readermenu.ReadMenuFragment;
import rhino.novel.biz_reader.ui.ReaderActivity;

public class ReaderMenuDataBinding extends BaseViewDataBinding<MenuFlags> {

    public ReadMenuFragment menuFragment;

    public BaseActivity activity;

    public ReaderMenuDataBinding(ReaderActivity readerActivity) {
        super(readerActivity, readerActivity.getDecorViewHelper());
        this.activity = readerActivity;
    }

    public final void showMenu(MenuFlags menuFlags) {
        if (!menuFlags.getLocked()) {
            return;
        }
        showMenuFragment();
        if (menuFragment != null) {
            menuFragment.onMenuEvent(menuFlags);
        }
    }

    @Override
    public void onChanged(@Nullable MenuFlags menuFlags) {
        super.onChanged(menuFlags);
        if (menuFlags != null) {
            if (menuFlags.getVisible()) {
                showMenu(menuFlags);
            } else {
                dismissMenu();
            }
        }
    }

    @Override
    public void unobserve() {
        super.unobserve();
        if (menuFragment != null) {
            hideMenuFragment();
        }
    }

    public final void hideMenuFragment() {
        if (menuFragment == null) {
            return;
        }
        // Throwables from the transaction or from the fragment are caught and ignored, so hiding
        // never propagates an exception to the observer.
        try {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.menu_out, R.anim.menu_out);
            ft.hide(menuFragment);
            ft.commitAllowingStateLoss();
            if (menuFragment != null) {
                menuFragment.hideMenu();
            }
        } catch (Throwable ignored) {
        }
    }

    public final void dismissMenu() {
        hideMenuFragment();
    }

    public final void showMenuFragment() {
        // The container is searched on every show, so a fragment the fragment manager restored
        // after recreation is reused and not duplicated.
        menuFragment = (ReadMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_read_menu);
        if (menuFragment == null) {
            menuFragment = new ReadMenuFragment();
        }
        try {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            // Adding only when not yet added keeps a single menu fragment in the container, and
            // later shows just unhide it.
            if (!menuFragment.isAdded()) {
                ft.add(R.id.fragment_read_menu, menuFragment, "fragment_menu");
            }
            ft.show(menuFragment);
            ft.commitAllowingStateLoss();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
