package app.util.holder;

/**
 * A long value a cell keeps while its view is attached; release() clears it.
 */
public class LongValueHolder {

    public long value;

    public void release() {
        value = 0L;
    }
}
