/*
 * Drives the side catalog drawer from the page LiveData. The root DrawerLayout is locked closed,
 * so it opens only through openDrawer, not by a swipe. Its panel spans the screen width minus 62
 * dp. onChanged ignores a null state or one without book info. A ready state opens the drawer and
 * fills the panel with a new BookCatalogFragment, and a not-ready state closes it.
 */
package rhino.novel.biz_reader.ui.databinding;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selbevia.midunovel.common.ui.BaseActivity;
import com.selbevia.midunovel.common.utils.ScreenUtils;

import app.reader.state.BookInfoHolder;

import rhino.novel.biz_reader.R;
import rhino.novel.biz_reader.mvvm.BaseViewDataBinding;
import rhino.novel.biz_reader.ui.fragment.catalog.BookCatalogFragment;

public class CatalogMenuDataBiding extends BaseViewDataBinding<BookInfoHolder> {
    public AppCompatActivity activity;

    public CatalogMenuDataBiding(BaseActivity activity) {
        super(activity, activity.getDecorViewHelper());
        this.activity = activity;
        applyDrawerStyle(activity);
    }

    public final void applyDrawerStyle(Context context) {
        DrawerLayout drawerLayout = (DrawerLayout) holder.getView(R.id.mRlBookReadRoot);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The alpha byte 0x80 is 128 of 255, so the area behind the open drawer is dimmed with
        // roughly half-opaque black.
        drawerLayout.setScrimColor(Color.parseColor("#80000000"));
        FrameLayout flMenuRootlayout = (FrameLayout) holder.getView(R.id.fl_menu_rootlayout);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) flMenuRootlayout.getLayoutParams();
        // For example, on a 1080 px wide screen at density 3, 62 dp is 186 px, so the panel
        // becomes 894 px wide.
        params.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 62f);
        flMenuRootlayout.setLayoutParams(params);
    }

    public final void closeCatalog() {
        DrawerLayout drawerLayout = (DrawerLayout) holder.getView(R.id.mRlBookReadRoot);
        View flMenuRootlayout = holder.getView(R.id.fl_menu_rootlayout);
        // Closes only an open drawer, so a repeated not-ready state does not start another close.
        if (drawerLayout.isDrawerOpen(flMenuRootlayout)) {
            drawerLayout.closeDrawer(flMenuRootlayout);
        }
    }

    public final void openCatalog() {
        View flMenuRootlayout = holder.getView(R.id.fl_menu_rootlayout);
        DrawerLayout drawerLayout = (DrawerLayout) holder.getView(R.id.mRlBookReadRoot);
        // Opens only a closed drawer, though every ready state still replaces the catalog fragment
        // below.
        if (!drawerLayout.isDrawerOpen(flMenuRootlayout)) {
            drawerLayout.openDrawer(flMenuRootlayout);
        }
    }

    @Override
    public void onChanged(@Nullable BookInfoHolder bookInfoHolder) {
        super.onChanged(bookInfoHolder);
        if (bookInfoHolder != null && bookInfoHolder.getBookInfo() != null) {
            if (bookInfoHolder.isReady()) {
                openCatalog();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                final Fragment catalogFragment = BookCatalogFragment.newInstance();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // A fresh catalog replaces the last one, so it marks the current chapter.
                transaction.replace(R.id.fl_menu_rootlayout, catalogFragment, "BookCatalogFragment");
                // Committing with state loss allowed avoids an exception when a change arrives
                // after the activity saved its state, at the cost that the replacement may not
                // survive a restore.
                transaction.commitAllowingStateLoss();
            } else {
                closeCatalog();
            }
        }
    }
}
