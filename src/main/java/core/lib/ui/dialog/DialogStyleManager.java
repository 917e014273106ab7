package core.lib.ui.dialog;

/**
 * Holds the app-wide colour style of the bottom operation dialogs; none is set unless the app
 * installs one, and the dialogs then keep their layout colours.
 */
public class DialogStyleManager {
    private static final DialogStyleManager INSTANCE = new DialogStyleManager();

    private Style style;

    public static DialogStyleManager getInstance() {
        return INSTANCE;
    }

    public Style getStyle() {
        return style;
    }

    /** Colours a dialog style gives its text and dividers. */
    public interface Style {
        int getTextColor();

        int getDividerColor();

        int getItemTextColor();

        int getBottomDividerColor();
    }
}
