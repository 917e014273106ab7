package com.selbevia.midunovel.common.ui.widget.ptr.loadmore;

/**
 * State of a list's load-more footer.
 */
public enum LoadMoreStatus {
    STATUS_NONE, STATUS_LOADING, STATUS_END, STATUS_ERROR
}
