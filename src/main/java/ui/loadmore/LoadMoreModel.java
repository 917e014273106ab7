/*
 * A mutable status holder shared by the controller and the footer cell. It starts in NONE, with an
 * empty end text and a fixed error text. Each is* check compares against the single status field,
 * so at most one of them is true.
 */
package ui.loadmore;

import com.selbevia.midunovel.common.ui.widget.ptr.loadmore.LoadMoreStatus;

public class LoadMoreModel {
    public LoadMoreStatus status = LoadMoreStatus.STATUS_NONE;
    public String endText = "";
    /**
     * This is the text the footer shows in the error state, where tapping retries the load.
     */
    public String errorText = "加载失败，点击重新加载";

    public String getErrorText() {
        return errorText;
    }
    public String getEndText() {
        return endText;
    }

    public boolean isEnd() {
        return status == LoadMoreStatus.STATUS_END;
    }

    public boolean isError() {
        return status == LoadMoreStatus.STATUS_ERROR;
    }

    public boolean isLoading() {
        return status == LoadMoreStatus.STATUS_LOADING;
    }

    public boolean isNone() {
        return status == LoadMoreStatus.STATUS_NONE;
    }

    public void setStatus(LoadMoreStatus status) {
        this.status = status;
    }

}
