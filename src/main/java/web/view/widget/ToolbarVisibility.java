/*
 * Shows or hides a toolbar layout and a spacer found in a root view. Every change goes through
 * setViewVisible, which skips views that bindViews did not find or has not bound yet.
 */
package web.view.widget;

import android.view.View;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.R;

public class ToolbarVisibility {

    public View toolbarLayout;
    public View spacer;

    public void bindViews(View rootView){
        spacer = rootView.findViewById(R.id.spacer);
        toolbarLayout = rootView.findViewById(R.id.q_toolbar_layout);
    }

    public void show(){
        setViewVisible(toolbarLayout, true);
        setViewVisible(spacer, true);
    }

    public final void setViewVisible(View view, boolean isVisible){
        if(view != null) {
            // GONE frees the view's layout space, unlike INVISIBLE.
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void hide(){
        setViewVisible(toolbarLayout, false);
        setViewVisible(spacer, false);
    }

    public void toggleSpacer(boolean isFullScreen) {
        // Full screen hides only the spacer; the toolbar keeps its current visibility.
        if(isFullScreen){
            setViewVisible(spacer, false);
        }else{
            setViewVisible(spacer, true);
        }
    }

}
