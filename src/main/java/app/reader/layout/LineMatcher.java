/*
 * Decides whether a possibly null line counts as the next or previous candidate.
 */
package app.reader.layout;

import androidx.annotation.Nullable;

import reader.layout.line.TextLine;

public interface LineMatcher {
    boolean isNextCandidate(@Nullable TextLine candidate);

    boolean isPrevCandidate(@Nullable TextLine candidate);
}
