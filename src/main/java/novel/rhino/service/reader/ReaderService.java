package novel.rhino.service.reader;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ReaderService extends IProvider {
    void saveProgress(String bookId, String chapterId);

    String getLastChapter();

    boolean isNightMode();

    String getReaderTheme();
}
