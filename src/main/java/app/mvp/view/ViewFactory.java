/*
 * Builds a content view once and caches it. A positive layout id is inflated without attaching to
 * the container; otherwise the subclass's createView builds the view. Pause and resume go to
 * overridable hooks that do nothing by default. attachView moves a view into a container.
 */
package app.mvp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public abstract class ViewFactory<T> implements ViewBinder<T> {
    public View view;
    @NonNull
    public final View getOrCreateView(Context context, LayoutInflater inflater, ViewGroup container) {
        if(view == null){
            // The default id 0, or any negative id, selects createView instead of inflation.
            if(getLayoutId() > 0){
                // Passing false for attachToRoot leaves adding the view to the caller, for example
                // through attachView.
                view = inflater.inflate(getLayoutId(), container, false);
            } else {
                view = createView(context, inflater, container);
            }
        }
        return view;
    }

    public int getLayoutId(){
        return 0;
    }

    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup container);

    public View getView() {
        return view;
    }


    public final void pauseView() {
        onViewPause();
    }


    public final void resumeView() {
        onViewResume();
    }

    public void onViewPause(){

    }

    public void onViewResume(){

    }

    public void attachView(ViewGroup container, View view) {
        // A null view or container makes this a no-op.
        if(view == null || container == null){
            return;
        }

        // Detaches the view from its current parent first, since addView rejects a child that
        // already has a parent.
        if(view.getParent() instanceof ViewGroup){
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }
}
