/*
 * Holds one public string, also readable through getValue.
 */
package app.store.model;

public class TextHolder {
    public String getValue() {
        return value;
    }

    public String value;
}
