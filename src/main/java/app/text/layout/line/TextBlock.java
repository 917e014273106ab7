package app.text.layout.line;

import java.io.InputStream;

/**
 * A parser of a text stream into a Line.
 */
public abstract class TextBlock {
    public abstract Line parse(InputStream is, String encoding);
}
