package rhino.novel.biz_reader.readermenu;

import com.selbevia.midunovel.common.mvp.view.BaseView;

public interface ReadMenuView extends BaseView {

    /**
     * Implemented by the reader menu, which hides its add button on success.
     */
    void onAddLibrarySuccess();
}
