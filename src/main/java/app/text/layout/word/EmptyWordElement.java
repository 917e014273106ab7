/*
 * A WordElement with null chars and zero start and length.
 */
package app.text.layout.word;

public class EmptyWordElement extends WordElement {

    protected EmptyWordElement() {
        super(null, 0, 0);
    }
}
