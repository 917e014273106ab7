/*
 * Hosts the main screen. onCreate inflates the layout and passes the tab radio group and
 * tabPosition to the shared MainTabManager. It then registers for EventBus events, prompts for
 * updates and push permission, and schedules a cold-start tab jump. Tabs are later switched by a
 * "pos" intent extra, and a sticky "reStart" event relaunches the activity in a cleared task. The
 * restarting flag links restartActivity and onDestroy, so the manager is not reset a second time
 * after the new instance has taken it over.
 */
package novel.rhino;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.demo.middle_push.PushHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selbevia.midunovel.common.framework.savestate.InstanceState;
import com.selbevia.midunovel.common.ui.BaseActivity;

import app.util2.PushManager;
import app.tab2.MainTabManager;
import app.component.ComponentLocator;
import app.util.PreferenceHelper;
import app.util.statusbar.StatusBarUtils;
import app.shelf.model.BooleanHolder;

import novel.rhino.common.tab.IRhinoMainTab;
import novel.rhino.common.ui.widgets.CommonTabRadioGroup;
import novel.rhino.service.account.AccountService;
import novel.rhino.service.config.ColdStartService;
import novel.rhino.service.push.PushService;
import novel.rhino.service.update.ICheckUpdateService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rhino.novel.innovel.wattpad.ebooks.fiction.romance.R;
import rhino.novel.innovel.wattpad.ebooks.fiction.romance.databinding.ActivityMainBinding;

@Route(path = "/app/main")
public class MainActivity extends BaseActivity {

    /**
     * Tab to open at start. It stays -1 unless the "pos" extra supplies one, and onNewIntent
     * overwrites it with later extras.
     */
    @InstanceState
    @Autowired
    public int tabPosition = -1;

    public ActivityMainBinding binding;

    /**
     * Set only by restartActivity. It tells onDestroy that the tab manager was already reset for
     * the replacement instance.
     */
    private boolean restarting = false;


    public void restartActivity(Context context) {
        restarting = true;
        // The reset happens before the new activity starts, so the new instance initialises a
        // fresh manager.
        MainTabManager.getInstance().reset();
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task, this one included, before
        // the new MainActivity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // 关闭默认的 Activity 切换动画
        overridePendingTransition(0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideMainTab(BooleanHolder holder) {
        // A true value hides the bottom tab bar and false shows it.
        binding.layoutBottomTab.getRoot().setVisibility(holder.getValue() ? View.GONE : View.VISIBLE);
    }

    public final void initView() {
        // Relies on binding being set and tabPosition already injected; onCreate calls this right
        // after inflating.
        MainTabManager.getInstance().init(this,
                (CommonTabRadioGroup) binding.getRoot().findViewById(R.id.novel_main_tab_radio_group),
                tabPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void message(String str) {
        // Any other string is only removed.
        if (str.equals("reStart")) {
            restartActivity(this);
        }
        // The sticky event is removed so a later registration does not receive the same restart
        // request again.
        EventBus.getDefault().removeStickyEvent(str);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
        // Registration comes after binding is set, because sticky events are delivered during
        // register and both handlers use binding.
        EventBus.getDefault().register(this);
        ComponentLocator.getInstance().getComponent(ICheckUpdateService.class).showUpdateDialog(this);
        ComponentLocator.getInstance().getComponent(PushService.class).requestPushPermission(this);

        // 自动跳转到某一个 Tab
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after layout. It jumps to the tab mapped to the start tab key unless
                // the language was just changed. The flag is cleared either way, so a language
                // change suppresses the jump for one launch only.
                ColdStartService coldStartService = ComponentLocator.getInstance().getComponent(ColdStartService.class);
                String startTabKey = coldStartService.getStartTabKey();
                // A key missing from the map gives null, which skips the jump.
                Integer tabIndex = IRhinoMainTab.tabIndexByKey.get(startTabKey);
                boolean hasChanged = PreferenceHelper.getBooleanStatic("hasChangeLanguage", false);
                if (tabIndex != null && !hasChanged) {
                    MainTabManager.getInstance().selectTab(tabIndex);
                }
                PreferenceHelper.putBooleanStatic("hasChangeLanguage", false);
            }
        }, 500);
        setCrashlyticsUser();
        openForceQuitBook();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the singleton keeps it from holding on to this destroyed activity's views.
        // After a restart it already belongs to the new instance, so it is left alone.
        if (!restarting) {
            MainTabManager.getInstance().reset();
        }
        // Unregistering stops events from reaching this destroyed instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void applyDefaultBackground() {
        StatusBarUtils.setStatusBarMode(this, true, true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;

        // The extra is checked first, so the default 0 below is never used.
        if (intent.hasExtra("pos")) {
            tabPosition = intent.getIntExtra("pos", 0);
            MainTabManager.getInstance().selectTab(tabPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation.
        PushHelper.INSTANCE.openPendingJump(this);
    }

    @Override
    public @Nullable String getRoutePath() {
        return "/app/main";
    }


    public final void openForceQuitBook() {
        String bookId = PreferenceHelper.getStringStatic("force_quit_in_reader_book_id", "");
        // An empty stored id means there is no book to reopen.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        ARouter.getInstance()
                .build("/reader/readerDetail")
                .withString("bookId", bookId)
                .withInt("ENTER_READ_FROM", 2)
                .navigation(this);
        // The id is cleared after navigating, so the book is reopened only once.
        PreferenceHelper.putStringStatic("force_quit_in_reader_book_id", "");
    }

    public final void setCrashlyticsUser() {
        FirebaseCrashlytics.getInstance().setCustomKey("isOnline", true);
        AccountService accountService = ComponentLocator.getInstance().getComponent(AccountService.class);
        long userId = accountService.getUserId();
        // A user id of 0 falls back to the push tuid. Otherwise the id is sent as text, e.g. 12345
        // becomes "12345".
        String firebaseId = userId == 0 ? PushManager.getTuid() : userId + "";
        FirebaseCrashlytics.getInstance().setUserId(firebaseId);
    }
}
