/*
 * Finds the start, end or nearest word position for a text Line. The three public find methods
 * forward to abstract resolve hooks that subclasses implement, so a subclass supplies the lookup
 * and callers use only the find methods.
 */
package app.reader.page.layout;

import com.selbevia.refactor.midureader.ui.page.TextWordPosition;

import app.text.layout.line.Line;

public abstract class WordPositionFinder {
    public TextWordPosition findStart(Line line) {
        return resolveStart(line);
    }

    public TextWordPosition findEnd(Line line) {
        return resolveEnd(line);
    }

    public TextWordPosition findNearest(Line line) {
        return resolveNearest(line);
    }

    public abstract TextWordPosition resolveStart(Line line);

    public abstract TextWordPosition resolveEnd(Line line);

    public abstract TextWordPosition resolveNearest(Line line);
}
