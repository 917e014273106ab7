/*
 * Lifecycle callbacks for a page; attach and detach also receive the ReaderContext.
 */
package reader.page;

import app.session.ReaderContext;

public interface PageLifecycle {

    void onStart();

    void onAttach(ReaderContext readerContext);

    void onResume();

    void onPause();

    void onDetach(ReaderContext readerContext);

    void onStop();

    void onDestroy();
}
