/*
 * Process-wide singleton that builds the main screen's bottom tab bar and shows one tab fragment
 * at a time. init stores the activity and radio group, then buildTabs creates one button per entry
 * in IRhinoMainTab.tabNames and selects the default tab by simulating a click. The group's
 * checked-change listener drives switchTo, which hides every tab, then shows or adds the chosen
 * fragment and notifies its BaseMainTab. Tabs registered through addTab supply fragments but are
 * looked up by tab name, so a tab's title must equal its entry in tabNames and it must be added
 * before that tab is first selected.
 */
package app.tab2;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selbevia.midunovel.common.ui.BaseActivity;
import com.lxj.xpopup.R;

import java.util.HashMap;
import java.util.Map;

import app.component.ComponentLocator;
import app.tab.BaseMainTab;
import novel.rhino.common.tab.IRhinoMainTab;
import novel.rhino.common.ui.widgets.CommonTabRadioButton;
import novel.rhino.common.ui.widgets.CommonTabRadioGroup;
import novel.rhino.service.report.ReportService;

public class MainTabManager implements IRhinoMainTab {
    public static class SingletonHolder {
        /**
         * The JVM creates this single instance once, when SingletonHolder is first initialised.
         */
        public static MainTabManager instance = new MainTabManager();
    }

    public static MainTabManager getInstance() {
        return MainTabManager.SingletonHolder.instance;
    }

    /**
     * -1 means no tab shown yet; switchTo skips work when asked for this index, and reset puts it
     * back to -1.
     */
    public int currentIndex = -1;
    /**
     * Keyed by BaseMainTab title, while every lookup uses a tabNames entry.
     */
    public final Map<String, BaseMainTab> tabs = new HashMap<>();

    public BaseActivity activity;
    public FragmentManager fragmentManager;
    public CommonTabRadioGroup tabGroup;

    /**
     * Must run before any method that touches tabGroup or fragmentManager, since both stay null
     * until here.
     */
    public void init(BaseActivity activity, CommonTabRadioGroup mainTab, int defaultIndex) {
        this.activity = activity;
        this.tabGroup = mainTab;
        fragmentManager = activity.getSupportFragmentManager();
        buildTabs(defaultIndex);
    }

    /**
     * -1 means the default: tab 0 is clicked unless it is already current. Any other index is
     * clicked even when current, and switchTo then ignores it; the index must be a valid child
     * position, or getChildAt returns null and performClick throws.
     */
    public void selectTab(int index) {
        if (index != -1) {
            tabGroup.getChildAt(index).performClick();
        } else {
            if (currentIndex != 0) {
                tabGroup.getChildAt(0).performClick();
            }
        }
    }

    @SuppressLint("CheckResult")
    public final void buildTabs(int defaultIndex) {
        int tabNum = IRhinoMainTab.tabNames.length;

        // Clears earlier buttons so calling buildTabs again does not duplicate them.
        tabGroup.removeAllViews();

        // tabIconResIds and tabTitleResIds are read with the same i, so each needs at least
        // tabNames.length entries.
        for (int i = 0; i < tabNum; i++) {
            CommonTabRadioButton tabRadioButton = new CommonTabRadioButton(activity);

            tabRadioButton.setRawAnimation(IRhinoMainTab.tabIconResIds[i]);
            tabRadioButton.setText(activity.getText(IRhinoMainTab.tabTitleResIds[i]));
            // Width 0 with weight 1 and height -1 (MATCH_PARENT) gives every button an equal share
            // of the row.
            LinearLayout.LayoutParams param = new CommonTabRadioGroup.LayoutParams(0, -1);
            param.weight = 1;
            param.gravity = Gravity.CENTER;

            tabGroup.addView(tabRadioButton, param);
        }

        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps the checked view id back to its position; -1 when the id is not a child, which
            // is then ignored.
            int index = group.indexOfChild(group.findViewById(checkedId));


            // Position 1 also sends a library_tab_click report before switching.
            if (index == 1) {
                ComponentLocator.getInstance().getComponent(ReportService.class)
                        .reportEvent("library_tab_click");
            }

            if (index != -1) {
                switchTo(index);
            }
        });


        // Runs after the listener is attached so the simulated click reaches switchTo.
        selectTab(defaultIndex);
    }

    public final void switchTo(int index) {
        if (currentIndex == index) {
            return;
        }
        // Set before any lookup, so it holds the new index even if the method returns early below.
        currentIndex = index;

        // hideAll commits its own transaction first, so every tab is hidden and told it is
        // invisible before the target is shown.
        this.hideAll();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An existing fragment is found by its tab-name tag; otherwise the registered BaseMainTab
        // creates a new one.
        Fragment targetFrag = this.findFragment(IRhinoMainTab.tabNames[index]);
        if (null == targetFrag) {
            targetFrag = findFragmentAt(currentIndex);
        }
        // With neither a tagged fragment nor a registered tab, nothing is shown and every tab
        // stays hidden.
        if (null == targetFrag) {
            return;
        }
        try {
            if (targetFrag.isAdded()) {
                transaction.show(targetFrag);
            } else {
                // Added with the tab name as its tag so findFragment locates it on later switches
                // instead of creating another.
                transaction.add(R.id.container, targetFrag,
                        IRhinoMainTab.tabNames[currentIndex]);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // The tab is notified that it is visible before the transaction is committed.
        BaseMainTab tab = this.getTab(IRhinoMainTab.tabNames[currentIndex]);
        if (null != tab) {
            tab.onVisibilityChanged(true);
        }
        this.commit(transaction);
    }

    /**
     * Hides each fragment found by tab-name tag and marks each registered tab not visible, all in
     * one immediate commit.
     */
    public final void hideAll() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        for (int i = 0; i < IRhinoMainTab.tabNames.length; i++) {
            Fragment f = this.findFragment(tabNames[i]);
            if (null != f) {
                transaction.hide(f);
            }
            BaseMainTab tab = this.getTab(IRhinoMainTab.tabNames[i]);
            if (null != tab) {
                tab.onVisibilityChanged(false);
            }
        }

        this.commit(transaction);
    }

    public void setReClickListener(CommonTabRadioGroup.GroupReClickListener listener) {
        if (null != tabGroup) {
            tabGroup.setOnReClickListener(listener);
        }
    }

    /**
     * Null tabs are ignored; a second tab with the same title replaces the first.
     */
    public void addTab(BaseMainTab tab) {
        if (null != tab) {
            tabs.put(tab.getTitle(), tab);
        }
    }

    /**
     * Only clears currentIndex, so the next switchTo runs fully even for the last index; fragments
     * and registered tabs are kept.
     */
    public void reset() {
        currentIndex = -1;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }


    public final Fragment findFragment(String name) {
        return fragmentManager.findFragmentByTag(name);
    }

    public void commit(FragmentTransaction transaction) {
        // Runs the transaction synchronously and does not throw if the activity state was already
        // saved, though such changes can be lost on restore.
        transaction.commitNowAllowingStateLoss();
    }

    public BaseMainTab getTab(String key) {
        return tabs.get(key);
    }

    /**
     * Each call creates a new fragment from the registered tab; returns null when no tab is
     * registered under that name.
     */
    public final Fragment findFragmentAt(int index) {
        BaseMainTab t = this.getTab(IRhinoMainTab.tabNames[index]);
        if (null != t) {
            return t.createFragment(activity);
        }

        return null;
    }

}
