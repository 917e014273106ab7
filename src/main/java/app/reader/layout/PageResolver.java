package app.reader.layout;

import androidx.annotation.NonNull;

import app.text.layout.line.Line;

/// Resolves the pages around a given page, falling back to a default page when none is given.
public abstract class PageResolver {

    /**
     * When non-null, getPage returns this instead of creating a page.
     */
    public Line cachedPage;

    /**
     * getPage calls this every time nothing is cached and does not store the result.
     */
    public abstract Line createPage();

    /// Returns the page after {@code current}.
    /// When {@code current} is {@code null}, returns {@link #getPage()}.
    public Line resolveNext(Line current) {
        return current == null ? getPage() : buildNext(current);
    }

    /// Returns the page before {@code current}.
    /// When {@code current} is {@code null}, returns {@link #getPage()}.
    public Line resolvePrevious(Line current) {
        return current == null ? getPage() : buildPrevious(current);
    }

    public abstract Line buildNext(@NonNull Line current);

    public abstract Line buildPrevious(@NonNull Line current);

    /// Returns the cached page, or a newly created one when none is cached.
    public final Line getPage() {
        if (cachedPage != null) {
            return cachedPage;
        }
        return createPage();
    }
}
