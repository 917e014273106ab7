package app.main.core.common.callback;

import com.selbevia.midunovel.common.mvp.view.BaseView;

/**
 * Gets the first look at an API error; true means it was handled.
 */
public interface ApiErrorHandler {
    boolean handleError(Throwable e, BaseView view);
}
