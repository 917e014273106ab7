package reader.page;

/**
 * Page commands: the next or previous page, the next or previous chapter.
 */
public interface PageControl {

    void showNextPage();

    void nextChapter();

    void previousChapter();

    void showPreviousPage();
}
