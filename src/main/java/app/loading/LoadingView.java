package app.loading;

/**
 * A loading indicator a shelf view can hand to its book tiles; the shelf screen gives none.
 */
public interface LoadingView {
}
