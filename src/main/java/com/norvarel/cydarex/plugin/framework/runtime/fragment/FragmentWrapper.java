/*
 * A host fragment that places another fragment in its child container and forwards hidden state
 * and the user-visible hint to it. onCreateView inflates the container layout and creates
 * childFragmentManager and a FragmentStateFixer. onViewCreated then either adopts a fragment
 * already in fl_container or creates one from the class named in the arguments. onHiddenChanged,
 * setUserVisibleHint and getUserVisibleHint act on pluginFragment once it is set and fall back to
 * plain behaviour while it is null.
 */
package com.norvarel.cydarex.plugin.framework.runtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvarel.cydarex.plugin.exception.PluginException;

import app.plugin.loader.fragment.FragmentStateFixer;

import app.plugin.registry.PluginRegistry;

import cydarex.jifen.com.library.R;

public class FragmentWrapper extends Fragment {

    public FragmentStateFixer stateHelper;
    public FragmentManager childFragmentManager;
    @Nullable
    public Fragment pluginFragment;

    @Override
    public boolean getUserVisibleHint() {
        if (pluginFragment != null) {
            return pluginFragment.getUserVisibleHint();
        }
        return super.getUserVisibleHint();
    }

    public FragmentWrapper() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        childFragmentManager = getChildFragmentManager();
        stateHelper = new FragmentStateFixer(childFragmentManager);
        return inflater.inflate(R.layout.fragment_wrapper, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (pluginFragment == null) {
            return;
        }

        final FragmentManager manager = childFragmentManager;
        final FragmentTransaction transaction = manager.beginTransaction();
        final FragmentTransaction action;

        if (hidden) {
            action = transaction.hide(pluginFragment);
        } else {
            action = transaction.show(pluginFragment);
        }

        // Allowing state loss lets the hide or show go through even after the wrapper's state has
        // been saved.
        action.commitAllowingStateLoss();

    }

    @SuppressWarnings("all")
    @Override
    public void onSaveInstanceState(Bundle outState) {

        // fix runs before the base class saves state and fixAsync runs after it; both are skipped
        // while stateHelper is still null because onCreateView has not run.
        if (stateHelper != null) stateHelper.fix();

        super.onSaveInstanceState(outState);

        if (stateHelper != null) stateHelper.fixAsync();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            final FragmentManager manager = getChildFragmentManager();
            // After recreation the child manager may already hold the fragment in fl_container,
            // and reusing it avoids adding a second copy.
            final Fragment has = manager.findFragmentById(R.id.fl_container);
            if (has != null) {
                pluginFragment = has;
                return;
            }
            // The child gets the wrapper's own arguments bundle, and commitNow attaches it before
            // onViewCreated returns; any failure is only printed.
            pluginFragment = resolveFragmentClass().newInstance();
            pluginFragment.setArguments(getArguments());
            manager.beginTransaction().add(R.id.fl_container, pluginFragment).commitNowAllowingStateLoss();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }


    /**
     * Reads fragment_package and fragment_class from the arguments. With no arguments it throws
     * PluginException. A package that is no installed plugin names one of the app's own fragments,
     * loaded by the host's class loader.
     */
    public final Class<Fragment> resolveFragmentClass() throws Exception {
        final Bundle arguments = getArguments();
        if (arguments == null) {
            throw new PluginException("no trace to find any fragment class");
        }
        final String packageName = arguments.getString("fragment_package");
        final String className = arguments.getString("fragment_class");
        if (!PluginRegistry.isInstalled(packageName)) {
            // A class that is not a Fragment passes this unchecked cast and fails with
            // ClassCastException when newInstance's result is stored in onViewCreated, where it is
            // caught.
            return (Class<Fragment>) Class.forName(className, true, getClass().getClassLoader());
        }
        // 插件查询后无法得到 fragment 类
        throw new NullPointerException();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The wrapper's own hint is updated first, then the same value is passed to the child.
        final Fragment plugin = pluginFragment;
        if (plugin == null) {
            return;
        }
        plugin.setUserVisibleHint(isVisibleToUser);

    }
}
