/*
 * Callback that receives either a loaded chapter's content or an error code with its message.
 */
package app.reader.lifecycle;

import novel.rhino.service.book.bean.ChapterContentBean;

public interface ChapterLoadListener{
    void onChapterLoaded(ChapterContentBean contentBean);
    void onLoadError(int code,String msg);
}
