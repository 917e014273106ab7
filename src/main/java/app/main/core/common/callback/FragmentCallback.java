package app.main.core.common.callback;

import com.selbevia.midunovel.common.ui.BaseFragment;

/**
 * Told when a BaseFragment is created and destroyed.
 */
public interface FragmentCallback {
    void onCreate(BaseFragment fragment);

    void onDestroy(BaseFragment fragment);
}
