package app.reader.util;

import androidx.annotation.NonNull;

import com.selbevia.refactor.midureader.ui.page.TextWordPosition;

import app.reader.layout.PageResolver;
import app.reader.page.layout.PositionProvider;
import app.reader.page.layout.WordPositionFinder;
import app.text.layout.line.Line;

public class PagePositions {

    /**
     * Start position for the page after the provider. It is read from getEndPosition. An empty
     * or text-end position moves to the start of the next line. Null if there is no next line.
     */
    public static TextWordPosition resolveStartPosition(@NonNull PositionProvider provider, @NonNull PageResolver source) {
        TextWordPosition position = provider.getEndPosition();
        if (position.isEmpty() || position.isTextEnd()) {
            Line line = source.resolveNext(position.getTextContent());
            if (line == null) return null;
            return TextWordPosition.startOf(line);
        } else {
            return position.next();
        }
    }

    /**
     * End position for the page before the provider. At text start it moves to the end of the
     * previous line, and returns null if there is none. Otherwise it steps back one word from the
     * start position.
     */
    public static TextWordPosition resolveEndPosition(@NonNull PositionProvider provider,@NonNull PageResolver source) {
        TextWordPosition position = provider.getStartPosition();
        if (position.isTextStart()) {
            Line line = source.resolvePrevious(position.getTextContent());
            if (line == null) return null;
            return TextWordPosition.endOf(line);
        } else {
            return position.previous();
        }
    }

    /**
     * Asks chapterSource for a line with null. Returns null when the source or that line is
     * missing. Falls back to the line's start when there is no finder, or it finds nothing.
     */
    public static TextWordPosition resolveFirstPosition(PageResolver chapterSource, WordPositionFinder pageBounds) {
        if (chapterSource == null) return null;
        Line line = chapterSource.resolveNext(null);
        if (line == null) return null;
        TextWordPosition position = pageBounds == null ? null : pageBounds.findStart(line);
        if (position == null) return TextWordPosition.startOf(line);
        return position;
    }
}
