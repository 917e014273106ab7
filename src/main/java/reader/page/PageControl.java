package reader.page;

/**
 * Page commands: advance to the next page, show or hide the menu, refresh.
 */
public interface PageControl {

    void showNextPage();

    void showMenu();

    void hideMenu();

    void refreshPage();
}
