/*
 * Relays line selection changes down a chain of LineChangeListener objects and turns them into
 * line-level enter and leave events. Each callback first forwards to next, then reads the Line at
 * the start of base and of selected. If selected is null, has no Line, or holds a different Line,
 * the PositionListener gets onChapterLeft on selection and onChapterEntered on deselection.
 */
package app.reader.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reader.layout.LineChangeListener;
import app.text.layout.line.Line;
import reader.layout.line.TextLine;

public class ChangeDispatcher implements LineChangeListener {
    public LineChangeListener next;
    public PositionListener listener;

    @Override
    public void onLineSelected(@NonNull TextLine base, @Nullable TextLine selected) {
        if (this.next != null) {
            this.next.onLineSelected(base, selected);
        }

        Line line = base.getStartPosition().getTextContent();
        // When the base page has no Line, the method stops here, after next has already been told.
        if (line == null) return;
        Line another = selected == null ? null : selected.getStartPosition().getTextContent();
        if (another == null || !another.equals(line)) {
            if (this.listener != null) {
                this.listener.onChapterLeft(line);
            }
        }
    }

    @Override
    public void onLineDeselected(@NonNull TextLine base, @Nullable TextLine selected) {
        if (this.next != null) {
            this.next.onLineDeselected(base, selected);
        }

        Line line = base.getStartPosition().getTextContent();
        if (line == null) return;
        Line another = selected == null ? null : selected.getStartPosition().getTextContent();
        if (another == null || !another.equals(line)) {
            if (this.listener != null) {
                this.listener.onChapterEntered(line);
            }
        }
    }

    public ChangeDispatcher setNext(LineChangeListener next) {
        this.next = next;
        return this;
    }

    public ChangeDispatcher setListener(PositionListener listener) {
        this.listener = listener;
        return this;
    }
}
