package com.selbevia.midunovel.common.ui.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments: it keeps the activity it is attached to, which subclasses
 * use as the context of their views.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onAttach; null before it.
     */
    public Activity attachedActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            attachedActivity = (Activity) context;
        }
    }

    public Context getHostContext() {
        return attachedActivity != null ? attachedActivity : getContext();
    }
}
