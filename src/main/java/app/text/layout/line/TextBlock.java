package app.text.layout.line;

/**
 * Empty abstract base that declares no members for subclasses to implement.
 */
public abstract class TextBlock {
}
