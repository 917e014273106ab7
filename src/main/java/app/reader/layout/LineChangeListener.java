/*
 * Callback told when a text line is selected or deselected, with an end line that may be null.
 */
package app.reader.layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import reader.layout.line.TextLine;

public interface LineChangeListener {

    void onLineSelected(@NonNull TextLine selected, @Nullable TextLine end);

    void onLineDeselected(@NonNull TextLine deselected, @Nullable TextLine end);
}
