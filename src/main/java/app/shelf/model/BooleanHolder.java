/*
 * Mutable boolean box whose public value field callers can change.
 */
package app.shelf.model;

public class BooleanHolder {
    public boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
