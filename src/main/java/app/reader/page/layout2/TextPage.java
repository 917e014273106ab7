/*
 * Holds a page's start and end word positions. Setters copy the given position into the stored
 * field, then call an overridable hook. Getters copy the stored value into a separate field and
 * return that, so callers never receive the stored object. The returned copy is the same instance
 * on every call, so a later call overwrites what an earlier caller holds.
 */
package app.reader.page.layout2;

import com.selbevia.refactor.midureader.ui.page.TextWordPosition;

import app.reader.page.layout.PageItem;
import app.reader.page.layout.PositionProvider;

public abstract class TextPage extends PageItem implements PositionProvider {
    public final TextWordPosition startPos = new TextWordPosition();
    public final TextWordPosition startCopy = new TextWordPosition();

    public final TextWordPosition endPos = new TextWordPosition();
    public final TextWordPosition endCopy = new TextWordPosition();


    public void onStartChanged() {
    }

    @Override
    public final TextWordPosition getEndPosition() {
        this.endCopy.copyFrom(this.endPos);
        return this.endCopy;
    }

    public final void setStart(TextWordPosition c) {
        this.startPos.copyFrom(c);
        onStartChanged();
    }

    @Override
    public final TextWordPosition getStartPosition() {
        this.startCopy.copyFrom(this.startPos);
        return this.startCopy;
    }

    public final void setEnd(TextWordPosition c) {
        this.endPos.copyFrom(c);
        onEndChanged();
    }

    public void onEndChanged() {
    }
}
