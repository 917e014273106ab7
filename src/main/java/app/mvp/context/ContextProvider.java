package app.mvp.context;

import android.content.Context;

/**
 * Gives the context to start pages from.
 */
public interface ContextProvider {
    Context getContext();
}
