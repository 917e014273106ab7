package sdk.base.app.common.component.report.page;

/**
 * A page that reports itself: its name (empty = not reported), id and route.
 */
public interface ComponentHost {
    default String getPageName() {
        return "";
    }

    String getPageId();

    default String getRoutePath() {
        return null;
    }
}
