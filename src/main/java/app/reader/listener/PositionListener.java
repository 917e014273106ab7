/*
 * Callback pair that is told when reading moves into or out of a Line.
 */
package app.reader.listener;

import app.text.layout.line.Line;

public interface PositionListener {
    void onChapterEntered(Line line);

    void onChapterLeft(Line line);
}
