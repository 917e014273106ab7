/*
 * Lifecycle callbacks for a layout node: attach to or detach from a parent ViewGroup, host change,
 * pause, resume, dispose and child attach.
 */
package app.ui.node;

import android.view.ViewGroup;

import app.reader.page.layout.PageHost;

/**
 * ClassName : NodeLifecycle
 * Description : Data lifecycle
 */
public interface NodeLifecycle {

    void onAttach(ViewGroup parent);

    void onDetach(ViewGroup parent);

    void onHostChanged(PageHost host);

    void onPause();

    void onResume();

    void onDispose();

    void onAttachChild(ViewGroup parent);

}
