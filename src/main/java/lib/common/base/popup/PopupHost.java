package lib.common.base.popup;

/**
 * Holds the app-wide style of the bubble popups (BubbleLayout); none is set unless the app
 * installs one, and the bubbles then keep their layout's background and text.
 */
public class PopupHost {
    private static final PopupHost INSTANCE = new PopupHost();

    private StyleProvider styleProvider;

    public static PopupHost getInstance() {
        return INSTANCE;
    }

    public StyleProvider getStyleProvider() {
        return styleProvider;
    }

    /** Styles a bubble's background and texts. */
    public interface StyleProvider {
        void applyBackground();

        void applyTextStyle();
    }
}
