/*
 * Adapts a Fragment to VisibilityState, treating it as hidden when it or any of its ancestor
 * fragments is hidden.
 */
package app.visibility;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class FragmentVisibility implements VisibilityState {

    @NonNull
    public Fragment fragment;

    public FragmentVisibility(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isHidden() {
        Fragment parent = fragment.getParentFragment();
        // Walks up to the root fragment: a child of a hidden parent reports hidden even if its own
        // flag is false.
        while (parent != null) {
            if (parent.isHidden()) return true;
            parent = parent.getParentFragment();
        }
        return fragment.isHidden();
    }

    @Override
    public boolean isUserVisible() {
        // getUserVisibleHint is true unless it has been set to false.
        return fragment.getUserVisibleHint();
    }

    @Override
    public boolean isResumed() {
        return fragment.isResumed();
    }

}
