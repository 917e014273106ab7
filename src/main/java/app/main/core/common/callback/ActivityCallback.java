/*
 * Each method receives the BaseActivity whose step fired, so one callback can serve every
 * activity.
 */
package app.main.core.common.callback;

import android.os.Bundle;

import com.selbevia.midunovel.common.ui.BaseActivity;

/**
 * Told of each BaseActivity lifecycle step by CommonComponent.
 */
public interface ActivityCallback {
    void onCreate(BaseActivity activity, Bundle savedInstanceState);

    void onStart(BaseActivity activity);

    void onResume(BaseActivity activity);

    void onPause(BaseActivity activity);

    void onStop(BaseActivity activity);

    void onDestroy(BaseActivity activity);

    /**
     * outState is the bundle being saved; values put there come back as savedInstanceState in
     * onCreate.
     */
    void onSaveInstanceState(BaseActivity activity, Bundle outState);

    void onBackPressed(BaseActivity activity);
}
