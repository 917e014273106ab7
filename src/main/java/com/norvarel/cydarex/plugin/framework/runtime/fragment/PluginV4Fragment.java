/*
 * A Fragment that, after the normal attach, hands itself and the attaching context to
 * FragmentPluginUtils.createLoadInfo.
 */
package com.norvarel.cydarex.plugin.framework.runtime.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.plugin.loader.fragment.FragmentPluginUtils;

/**
 * 插件版 V4 fragment
 */
public class PluginV4Fragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        FragmentPluginUtils.createLoadInfo(this,context);
    }

}
