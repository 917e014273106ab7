/*
 * Hides plugin fragments from a FragmentManager by reflectively swapping its mActive, mAdded and
 * mBackStack fields for filtered copies, then later puts the originals back. fix() first saves the
 * three original objects in this instance's fields and then installs copies without
 * PluginV4Fragment entries. fixAsync() posts a task to the main looper that writes the saved
 * originals back. fix() must run before fixAsync(); otherwise the saved fields are null and null
 * is written into the manager.
 */
package app.plugin.loader.fragment;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norvarel.cydarex.plugin.framework.runtime.fragment.PluginV4Fragment;
import com.norvarel.cydarex.plugin.utils.Reflector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 从FragmentManager的mActive、mAdded、mBackStack中移除插件Fragment
 */
public class FragmentStateFixer {

    public Handler handler;
    public FragmentManager fragmentManager;
    public HashMap<String, Fragment> activeFragments;
    public ArrayList<Fragment> addedFragments;
    public ArrayList<Object> backStackEntries;

    public FragmentStateFixer(FragmentManager fragmentManager) {
        this.handler = new Handler(Looper.getMainLooper());
        this.fragmentManager = fragmentManager;

    }

    // 在主线程把fix()前保存的原始状态写回FragmentManager
    public void fixAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The originals go back as the same objects, so anything the manager did to the
                // filtered copies in the meantime is replaced.
                Reflector.Accessor activeFragments1 = Reflector.Accessor
                    .of(fragmentManager);
                activeFragments1.field("mActive");
                activeFragments1.set(activeFragments);

                Reflector.Accessor addedFragments1 = Reflector.Accessor.of(fragmentManager);
                addedFragments1.field("mAdded");
                addedFragments1.set(addedFragments);

                Reflector.Accessor backStackEntries1 = Reflector.Accessor.of(fragmentManager);
                backStackEntries1.field("mBackStack");
                backStackEntries1.set(backStackEntries);
            }
        });
    }

    /**
     * The saved references are the manager's own objects, not copies, so the filtered copies never
     * change what fixAsync restores.
     */
    public void fix() {

        // 承载Fragment状态数组
        Reflector.Accessor activeFragments1 = Reflector.Accessor.of(fragmentManager);
        activeFragments1.field("mActive");
        activeFragments = (HashMap<String, Fragment>) activeFragments1
            .get();


        // 已经添加到FragmentManager的Fragment数组
        Reflector.Accessor addedFragments1 = Reflector.Accessor.of(fragmentManager);
        addedFragments1.field("mAdded");
        addedFragments = (ArrayList<Fragment>) addedFragments1
            .get();

        //BackStack操作的事务的数组容器
        Reflector.Accessor backStackEntries1 = Reflector.Accessor.of(fragmentManager);
        backStackEntries1.field("mBackStack");
        backStackEntries = (ArrayList<Object>) backStackEntries1
            .get();

        if (activeFragments != null) {
            // Keys are kept as they are, so host fragments stay reachable under the same
            // identifiers.
            HashMap<String, Fragment> cleanActive = new HashMap<>();
            for (Map.Entry<String, Fragment> entry : activeFragments.entrySet()) {
                Fragment f = entry.getValue();
                if (!(f instanceof PluginV4Fragment)) {
                    cleanActive.put(entry.getKey(), f);
                }
            }

            Reflector.Accessor activeFragments2 = Reflector.Accessor.of(fragmentManager);
            activeFragments2.field("mActive");
            activeFragments2.set(cleanActive);
        }


        ArrayList<Fragment> cleanAdded = new ArrayList<>();
        for (Fragment f : addedFragments) {
            if (!(f instanceof PluginV4Fragment)) {
                cleanAdded.add(f);
            }
        }

        Reflector.Accessor addedFragments2 = Reflector.Accessor.of(fragmentManager);
        addedFragments2.field("mAdded");
        addedFragments2.set(cleanAdded);

        if (backStackEntries != null) {
            ArrayList<Object> cleanBackStack = new ArrayList<>();
            // A whole transaction is dropped if any of its ops touches a plugin fragment. For
            // example, entries A (ops: host f1) and B (ops: plugin f2, host f3) leave only A, so
            // f3's op goes too.
            for (Object entry : backStackEntries) {

                Reflector.Accessor ops = Reflector.Accessor.of(entry);
                ops.field("mOps");
                ArrayList<Object> opCmds = (ArrayList<Object>) ops.get();
                boolean isPluginFragment = false;
                for (Object op : opCmds) {
                    Reflector.Accessor oFragment = Reflector.Accessor.of(op);
                    oFragment.field("mFragment");
                    Fragment f = (Fragment) oFragment.get();
                    if (f instanceof PluginV4Fragment) {
                        isPluginFragment = true;
                        break;
                    }
                }
                if (!isPluginFragment) {
                    cleanBackStack.add(entry);
                }
            }

            Reflector.Accessor backStackEntries2 = Reflector.Accessor.of(fragmentManager);
            backStackEntries2.field("mBackStack");
            backStackEntries2.set(cleanBackStack);
        }
    }
}
