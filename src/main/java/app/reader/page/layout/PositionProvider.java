/*
 * Reports the start and end positions as TextWordPosition values.
 */
package app.reader.page.layout;

import com.selbevia.refactor.midureader.ui.page.TextWordPosition;

public interface PositionProvider {
    TextWordPosition getStartPosition();

    TextWordPosition getEndPosition();
}
